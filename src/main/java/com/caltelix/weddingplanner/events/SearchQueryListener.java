/*
 * Feeds each change of the search text into the events adapter's filter, passing the given
 * FilterListener to run when filtering completes; submit, open and close do nothing.
 */
package com.caltelix.weddingplanner.events;

import android.widget.Filter;

import com.caltelix.weddingplanner.search.SearchListener;

class SearchQueryListener implements SearchListener {
    final EventsListFragment fragment;
    private final Filter.FilterListener filterListener;

    SearchQueryListener(EventsListFragment fragment, Filter.FilterListener filterListener) {
        this.fragment = fragment;
        this.filterListener = filterListener;
    }

    @Override
    public void onSubmit(String query) {
    }

    @Override
    public void onTextChanged(String newText) {
        // Filtering runs on every text change, so the fragment's adapter must be set before the
        // search view reports any text.
        fragment.adapter.getFilter().filter(newText, filterListener);
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onClosed() {
    }
}
