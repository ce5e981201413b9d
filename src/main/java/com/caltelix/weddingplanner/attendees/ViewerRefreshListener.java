/*
 * After a meal is saved, finds the filter fragment by R.id.attendees_list_fragment in the viewer's
 * fragment manager and calls its refresh.
 */
package com.caltelix.weddingplanner.attendees;

import com.caltelix.weddingplanner.R;

class ViewerRefreshListener implements OnMealSavedListener{

	final AttendeesViewerFragment fragment;
	
	ViewerRefreshListener(AttendeesViewerFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onSaved() {
		AttendeesFilterFragment filterFragment=(AttendeesFilterFragment) fragment.getFragmentManager().findFragmentById(R.id.attendees_list_fragment);
		filterFragment.refresh();
	}

}
