/*
 * Callback through which the filter panel reports the ContactFilter a user clicked.
 */
package com.caltelix.weddingplanner.adapters;

import android.view.View;

import com.caltelix.weddingplanner.contacts.filter.ContactFilter;

public interface FilterSelectionListener3 {

    public void onFilterSelected(View v, ContactFilter filter);

}
