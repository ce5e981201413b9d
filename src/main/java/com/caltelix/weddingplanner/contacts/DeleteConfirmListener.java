/*
 * Carries out a confirmed contact delete and then refreshes the screen. The viewer fragment drops
 * the cached photo and reloads contacts under its current filter column and value, and the filter
 * list fragment recounts its filters.
 */
package com.caltelix.weddingplanner.contacts;

import android.content.DialogInterface;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.contacts.filter.ContactFilterListFragment;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    DeleteConfirmListener(ContactDeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The database rows go first, then the cached photo keyed by the id as a string.
        this.dialog.deleteContact(this.dialog.contactId);
        // Both fragments are found by id in the dialog's fragment manager and cast, so the layout
        // must host these types under those ids.
        ContactsViewerFragment fragment = (ContactsViewerFragment) this.dialog.
                getFragmentManager().findFragmentById(R.id.viewer_fragment);
        fragment.getContactAdapter().getImageLoader().evict(Integer.toString(this.dialog.contactId));
        fragment.loadContacts(fragment.filterColumn, fragment.filterValue);
        ((ContactFilterListFragment) this.dialog.getFragmentManager().
                findFragmentById(R.id.list_fragment)).loadFilterCounts();
    }

    final ContactDeleteDialog dialog;
}
