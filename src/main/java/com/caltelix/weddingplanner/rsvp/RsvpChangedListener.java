/*
 * Reloads the rsvp list under its current filter and refreshes the filter counts after an rsvp is
 * saved.
 */
package com.caltelix.weddingplanner.rsvp;

class RsvpChangedListener implements OnRsvpChangedListener {

	final RSVPFragment fragment;

	RsvpChangedListener(RSVPFragment rPFragment) {

		fragment = rPFragment;
	}


	@Override
	public void onRsvpChanged(int id) {
		fragment.loadRsvps(fragment.selectedFilter);
		fragment.refreshFilterList();
	}

}
