/*
 * Hosts the tutorial screen. It inflates the tutorial layout and replaces the action bar content
 * with a custom view whose home view finishes the activity. It reports start and stop to analytics
 * in onStart and onStop.
 */
package com.caltelix.weddingplanner.tutorial;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.caltelix.weddingplanner.R;

public class TutorialActivity extends Activity {
	private View.OnClickListener homeListener = new HomeClickListener(this);  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.tutorial);
		setupActionBar();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();		
		EasyTracker.getInstance().activityStop(this);
	}		
			
	private void setupActionBar() {		
		getActionBar().show();
		// setDisplayOptions with a single flag clears every other display option, so the bar shows
		// only the custom view, with no title or app icon.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);		
		getActionBar().setCustomView(R.layout.action_bar_tutorial);		
		
		getActionBar().getCustomView().findViewById(R.id.ab_tutorial_home).setOnClickListener(homeListener);
	}
}
