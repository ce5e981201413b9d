/*
 * Feeds search box text into the vendor list's adapter filter; only text changes act, while
 * submit, open and close do nothing.
 */
package com.caltelix.weddingplanner.vendors;

import android.widget.Filter;

import com.caltelix.weddingplanner.search.SearchListener;

class SearchTextListener implements SearchListener {

    final VendorsListFragment fragment;
    private final Filter.FilterListener listener;

    SearchTextListener(VendorsListFragment fragment, Filter.FilterListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onSubmit(String query) {

    }

    @Override
    public void onTextChanged(String query) {
        // The current row is unchecked first, because its index may point at a different vendor
        // once the filtered list changes.
        fragment.listView.setItemChecked(fragment.selectedIndex, false);
        // The filter runs asynchronously and reports back through the listener given to the
        // constructor.
        fragment.adapter.getFilter().filter(query, listener);
    }

    @Override
    public void onOpened() {

    }

    @Override
    public void onClosed() {

    }
}
