/*
 * Copies the selected spinner item into the contact dialog's listName field. The adapter's items
 * must be Strings, or the cast fails. When the selection is cleared, listName is left unchanged.
 */
package com.caltelix.weddingplanner.contacts;

import android.view.View;
import android.widget.AdapterView;

class SuffixSelectionListener implements AdapterView.OnItemSelectedListener {

    SuffixSelectionListener(ContactDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        Object item = parent.getItemAtPosition(pos);
        dialog.listName = (String) item;

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    final ContactDialogFragment dialog;
}
