/*
 * Handles two button ids: both persist the seating, and home also sets RESULT_OK before finishing
 * so the caller receives that result. Other views are ignored.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.app.Activity;
import android.view.View;

import com.caltelix.weddingplanner.R;

class HomeSaveClickListener implements View.OnClickListener{
	
	final TabularasaActivity activity;
	
	HomeSaveClickListener(TabularasaActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {

		if(view.getId() == R.id.ab_tabula_home){
			
			activity.setResult(Activity.RESULT_OK);
			activity.persistSeating();
			activity.finish();
			
		}else if(view.getId() == R.id.ab_tabula_save){
			activity.persistSeating();
		}
		
		
	}

}
