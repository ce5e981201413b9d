/*
 * On any toggle, reloads the filter list and sends the current selection again, so the listener
 * refreshes even when the selection is unchanged. The toggle value itself is ignored.
 */
package com.caltelix.weddingplanner.invitations;

class FilterRefreshListener implements ToggleCallback {

    final InvitationsFiltersListFragment fragment;

    FilterRefreshListener(InvitationsFiltersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onToggled(boolean selected) {
        fragment.loadFilters();
        fragment.listener.onFilterSelected(fragment.selectedFilter);
    }
}
