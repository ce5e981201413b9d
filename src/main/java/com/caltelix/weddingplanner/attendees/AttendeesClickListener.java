/*
 * Routes the attendees action bar clicks: home returns to the main screen, and the table button
 * opens the full or lite table activity depending on the host's premium status.
 */
package com.caltelix.weddingplanner.attendees;

import android.content.Intent;
import android.view.View;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.tabularasa.TabularasaActivity;
import com.caltelix.weddingplanner.tabularasa.TabularasaLiteActivity;

class AttendeesClickListener implements View.OnClickListener {
	final AttendeesActivity activity;
	
	AttendeesClickListener(AttendeesActivity a) {
		activity=a;
	}
	
	@Override
	public void onClick(View v) {
		// Views are told apart by id, so a click from any other view is ignored.
		if(v.getId()==R.id.ab_attendee_home)
		{
			activity.returnToMain();
		}
		else if(v.getId()==R.id.ab_attendee_table)
		{
			Intent intent;
			// checks for premium version and goes to Tabularasa Lite on free version
			if(activity.dataManager.isPremium()){
				intent= new Intent(activity, TabularasaActivity.class);
			} else {
				intent= new Intent(activity, TabularasaLiteActivity.class);
			}
			activity.startActivityForResult(intent, 101);
		}
	}
}
