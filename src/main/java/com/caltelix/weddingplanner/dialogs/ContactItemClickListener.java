/*
 * Toggles a contact row's checked state on each tap, keeping the list view's checks and the
 * dialog's selectedPositions list in step, then refreshes the count label.
 */
package com.caltelix.weddingplanner.dialogs;

import android.view.View;
import android.widget.AdapterView;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactSelectDialogFragment dialog;

    ContactItemClickListener(ContactSelectDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView av, View v, int position, long id) {
        if (dialog.selectedPositions.contains(position)) {
            dialog.contactList.setItemChecked(position, false);
            // Cast to Integer so remove drops the matching value rather than the element at index
            // position.
            dialog.selectedPositions.remove((Integer) position);
        } else {
            dialog.contactList.setItemChecked(position, true);
            dialog.selectedPositions.add(position);
        }
        dialog.updateCountLabel();
    }
}
