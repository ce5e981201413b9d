package com.caltelix.weddingplanner.attendees;

class FilterSelectionRunnable implements Runnable {

	final AttendeesFilterFragment fragment;
	
	FilterSelectionRunnable(AttendeesFilterFragment fragment){
		this.fragment=fragment;
	}
	
	/**
	 * Checks and scrolls to the stored fragment.position so that filter shows as selected.
	 */
	@Override
	public void run() {
		fragment.listView.setItemChecked(fragment.position, true);
		fragment.listView.setSelection(fragment.position);
	}

}
