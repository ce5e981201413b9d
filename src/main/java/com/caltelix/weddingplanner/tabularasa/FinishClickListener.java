package com.caltelix.weddingplanner.tabularasa;

import android.view.View;

/**
 * Closes the activity on any click, whichever view was clicked.
 */
class FinishClickListener	implements	View.OnClickListener	{
	
	final TabularasaLiteActivity activity;
	
	FinishClickListener(TabularasaLiteActivity activity){
		this.activity = activity;
		
	}

	@Override
	public void onClick(View v) {
		//	When	button	is	clicked,	call	finish()		
		//	to	close	the	activity		
		activity.finish();
		
	}
}
