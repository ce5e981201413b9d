package com.caltelix.weddingplanner.attendees;

class FilterSelectionRunnable implements Runnable {

	final AttendeesFilterFragment fragment;
	
	FilterSelectionRunnable(AttendeesFilterFragment fragment){
		this.fragment=fragment;
	}
	
	/**
	 * Checks and scrolls to the stored fragment.selectedIndex so that filter shows as selected.
	 */
	@Override
	public void run() {
		fragment.filterList.setItemChecked(fragment.selectedIndex, true);
		fragment.filterList.setSelection(fragment.selectedIndex);
	}

}
