/*
 * When run, marks the fragment's selected position as checked in its list view, reading that
 * position at run time.
 */
package com.caltelix.weddingplanner.timeline;

class CheckItemRunnable implements Runnable {

	final TimeLineListFragment fragment;
	
	CheckItemRunnable(TimeLineListFragment timeLineListFragment) {
		fragment=timeLineListFragment;
	}

	@Override
	public void run() {
		
		fragment.listView.setItemChecked(fragment.selectedPosition, true);
	}
	
}
