/*
 * Finishes the tutorial activity when the action bar's home view is clicked; a click on a view
 * with any other id does nothing.
 */
package com.caltelix.weddingplanner.tutorial;

import android.view.View;

import com.caltelix.weddingplanner.R;

class HomeClickListener implements View.OnClickListener {
	final TutorialActivity activity;
	
	HomeClickListener(TutorialActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		int viewId = view.getId();
		
		if (viewId == R.id.ab_tutorial_home)
			activity.finish();		
	}		
}
