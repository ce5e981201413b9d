/*
 * Passes the number of rows left after an adapter filter pass to the fragment, which shows it as
 * the search result.
 */
package com.caltelix.weddingplanner.invitations;

import android.widget.Filter;

class FilterCompleteListener implements Filter.FilterListener {

    final InvitationsViewerFragment fragment;

    FilterCompleteListener(InvitationsViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterComplete(int count) {
        fragment.showSearchResult(count);
    }
}
