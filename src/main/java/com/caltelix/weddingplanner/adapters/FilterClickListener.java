/*
 * Maps a tapped filter view to an InvitationFilter by comparing the view's tag with each filter's
 * label. It then records the choice on the owning InvitationFilterAdapter and passes it to that
 * adapter's FilterSelectionListener.
 */
package com.caltelix.weddingplanner.adapters;

import android.view.View;

import com.caltelix.weddingplanner.invitations.InvitationFilter;

class FilterClickListener implements View.OnClickListener {
	final InvitationFilterAdapter owner;

	FilterClickListener(InvitationFilterAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Starts as FILTER_ALL_INVITATIONS, so a tag that matches no label falls back to all
		// invitations.
		InvitationFilter filter = InvitationFilter.FILTER_ALL_INVITATIONS;
		if (v.getTag().equals(InvitationFilter.FILTER_ALL_INVITATIONS.getLabel())) {
			filter = InvitationFilter.FILTER_ALL_INVITATIONS;
		} else if (v.getTag().equals(InvitationFilter.FILTER_BOTH.getLabel())) {
			filter = InvitationFilter.FILTER_BOTH;
		} else if (v.getTag().equals(InvitationFilter.FILTER_BRIDE.getLabel())) {
			filter = InvitationFilter.FILTER_BRIDE;
		} else if (v.getTag().equals(InvitationFilter.FILTER_GROOM.getLabel())) {
			filter = InvitationFilter.FILTER_GROOM;
		} else if (v.getTag().equals(InvitationFilter.FILTER_NO_ADDRESS.getLabel())) {
			filter = InvitationFilter.FILTER_NO_ADDRESS;
		} else if (v.getTag().equals(InvitationFilter.FILTER_SENT.getLabel())) {
			filter = InvitationFilter.FILTER_SENT;
		} else if (v.getTag().equals(InvitationFilter.FILTER_UN_SENT.getLabel())) {
			filter = InvitationFilter.FILTER_UN_SENT;
		}
		// Stores the selection on the adapter before notifying the listener, so the next time the
		// panel is built it highlights this filter.
		owner.setSelectedFilter(filter);
		owner.listener.onFilterSelected(v, filter);
	}
}
