/*
 * Turns the checked row positions into their Contact2 objects in selection order, passes them to
 * the statically held SelectionListener and closes the dialog.
 */
package com.caltelix.weddingplanner.dialogs;

import android.view.View;

import com.caltelix.weddingplanner.beans.Contact2;

class SaveClickListener implements View.OnClickListener {
    final ContactSelectDialogFragment dialog;

    SaveClickListener(ContactSelectDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An empty selection still reports a zero-length array rather than null.
        Contact2[] result = new Contact2[dialog.selectedPositions.size()];
        for (int i = 0; i < dialog.selectedPositions.size(); i++)
            result[i] = (Contact2) dialog.contacts.get((Integer) dialog.selectedPositions.get(i));
        ContactSelectDialogFragment.selectionListener.onSelected(result);
        dialog.dismiss();
    }
}
