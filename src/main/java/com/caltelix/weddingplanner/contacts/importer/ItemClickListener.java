/*
 * Lets a click anywhere on a contact row toggle that row's checkbox.
 */
package com.caltelix.weddingplanner.contacts.importer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.caltelix.weddingplanner.R;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ContactImportDialog importDialog;

    ItemClickListener(ContactImportDialog importDialog){
        this.importDialog = importDialog;
    }

    /**
     * The checkbox is found in the row view's tag under checkBoxID, so the adapter must set that
     * tag on every row view.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((CheckBox)view.getTag(R.id.checkBoxID)).toggle();
    }
}
