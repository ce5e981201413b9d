/*
 * Connects the search box to the contacts viewer. Each text change filters the viewer's adapter
 * and reports the result count to the given listener, and closing the search calls onSearchClosed.
 * Opening and submitting do nothing.
 */
package com.caltelix.weddingplanner.contacts;

import android.widget.Filter;

import com.caltelix.weddingplanner.search.SearchListener;

class SearchCallbacks implements SearchListener {

    SearchCallbacks(ContactsViewerFragment fragment, Filter.FilterListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onOpened() {

    }

    @Override
    public void onClosed() {
        fragment.onSearchClosed();

    }

    @Override
    public void onSubmit(String query) {

    }

    @Override
    public void onTextChanged(String newText) {
        fragment.adapter.getFilter().filter(newText, listener);
    }

    final ContactsViewerFragment fragment;
    private final Filter.FilterListener listener;
}
