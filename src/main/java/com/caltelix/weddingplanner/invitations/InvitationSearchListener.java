/*
 * Connects the search box to the invitation list. Each text change filters the fragment's adapter,
 * and closing the search hides the result; submit and open do nothing.
 */
package com.caltelix.weddingplanner.invitations;

import android.widget.Filter;

import com.caltelix.weddingplanner.search.SearchListener;

class InvitationSearchListener implements SearchListener {

    final InvitationsViewerFragment fragment;

    private final Filter.FilterListener filterListener;

    InvitationSearchListener(InvitationsViewerFragment fragment, Filter.FilterListener filterListener) {
        this.fragment = fragment;
        this.filterListener = filterListener;
    }

    @Override
    public void onSubmit(String query) {

    }

    @Override
    public void onTextChanged(String newText) {
        // The adapter's Filter runs the query and then reports the number of matches to
        // filterListener.
        fragment.invitationAdapter.getFilter().filter(newText, filterListener);
    }

    @Override
    public void onOpened() {

    }

    @Override
    public void onClosed() {
        fragment.hideSearchResult();
    }
}
