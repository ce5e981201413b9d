/*
 * Forwards a tapped filter to the fragment's listener after highlighting it, and records it as the
 * selected one.
 */
package com.caltelix.weddingplanner.invitations;

import android.view.View;

import com.caltelix.weddingplanner.adapters.FilterSelectionListener;

class FilterSelectionHandler implements FilterSelectionListener {

    final InvitationsFiltersListFragment fragment;

    FilterSelectionHandler(InvitationsFiltersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterSelected(final View item, InvitationFilter filter) {
        // Tapping the filter that is already selected does nothing. selectedFilter is updated
        // last, after the listener has been told.
        if (fragment.selectedFilter != filter) {
            fragment.highlightFilter(item, filter);
            fragment.listener.onFilterSelected(filter);
            fragment.selectedFilter = filter;
        }
    }
}
