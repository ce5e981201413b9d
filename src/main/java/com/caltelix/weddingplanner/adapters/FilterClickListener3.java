/*
 * Turns a click on a filter cell into a ContactFilter by comparing the view's tag with each
 * filter's label in turn, falling back to ALL_CONTACTS when no label matches. It writes the choice
 * into the adapter's selectedFilter and then passes the view and the filter to the adapter's
 * FilterSelectionListener3. No redraw is requested here, so the selected background moves only
 * when the adapter's rows are rebuilt.
 */
package com.caltelix.weddingplanner.adapters;

import android.view.View;

import com.caltelix.weddingplanner.contacts.filter.ContactFilter;

class FilterClickListener3 implements View.OnClickListener {
    final ContactFilterAdapter adapter;

    FilterClickListener3(ContactFilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The default is kept when the tag matches no label.
        ContactFilter filter = ContactFilter.ALL_CONTACTS;

        // Collect the filter based on the tag of the clicked view
        if (v.getTag().equals(ContactFilter.ALL_CONTACTS.getLabel())) {
            filter = ContactFilter.ALL_CONTACTS;
        } else if (v.getTag().equals(ContactFilter.ADULT.getLabel())) {
            filter = ContactFilter.ADULT;
        } else if (v.getTag().equals(ContactFilter.ALIST.getLabel())) {
            filter = ContactFilter.ALIST;
        } else if (v.getTag().equals(ContactFilter.BLIST.getLabel())) {
            filter = ContactFilter.BLIST;
        } else if (v.getTag().equals(ContactFilter.BOTH.getLabel())) {
            filter = ContactFilter.BOTH;
        } else if (v.getTag().equals(ContactFilter.BRIDE.getLabel())) {
            filter = ContactFilter.BRIDE;
        } else if (v.getTag().equals(ContactFilter.GROOM.getLabel())) {
            filter = ContactFilter.GROOM;
        } else if (v.getTag().equals(ContactFilter.INVITED.getLabel())) {
            filter = ContactFilter.INVITED;
        } else if (v.getTag().equals(ContactFilter.LOCAL.getLabel())) {
            filter = ContactFilter.LOCAL;
        } else if (v.getTag().equals(ContactFilter.MALE.getLabel())) {
            filter = ContactFilter.MALE;
        } else if (v.getTag().equals(ContactFilter.NO_ADDRESS.getLabel())) {
            filter = ContactFilter.NO_ADDRESS;
        } else if (v.getTag().equals(ContactFilter.FEMALE.getLabel())) {
            filter = ContactFilter.FEMALE;
        } else if (v.getTag().equals(ContactFilter.NOT_YET_INVITED.getLabel())) {
            filter = ContactFilter.NOT_YET_INVITED;
        } else if (v.getTag().equals(ContactFilter.OUT_OF_TOWNER.getLabel())) {
            filter = ContactFilter.OUT_OF_TOWNER;
        } else if (v.getTag().equals(ContactFilter.CHILD.getLabel())) {
            filter = ContactFilter.CHILD;
        }

        // Recorded before the callback, so a row rebuild that the listener triggers already
        // highlights the new cell.
        adapter.selectedFilter = filter;

        // Notify the listener so it can
        // do the actual filtering based on the chosen filter
        adapter.listener.onFilterSelected(v, filter);
    }
}
