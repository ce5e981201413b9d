/*
 * Applies the select-all checkbox to every Contact3 in the dialog's contacts list and keeps the
 * adapter's selectedPositions in line with it. Checking confirms each item and records its index;
 * unchecking clears the confirmed flags and empties selectedPositions. The adapter is refreshed so
 * the rows show the new state.
 */
package com.caltelix.weddingplanner.contacts.importer;

import android.widget.CompoundButton;

import com.caltelix.weddingplanner.beans.Contact3;

class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
    final ContactImportDialog importDialog;

    SelectAllListener(ContactImportDialog importDialog){
        this.importDialog = importDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
        {
            for(int i=0;i<importDialog.contacts.size();i++)
            {
                // The cast assumes every entry in contacts is a Contact3.
                Contact3 item= (Contact3)importDialog.contacts.get(i);

                // Only indexes of items that were not yet confirmed are added, so this loop never
                // adds the index of an already-confirmed item.
                if(!item.isConfirmed())
                {
                    item.setConfirmed(true);
                    importDialog.adapter.selectedPositions.add(i);
                }
            }

            importDialog.adapter.refresh();
        }
        else
        {

            for(int i=0;i<importDialog.contacts.size();i++)
            {
                Contact3 item= (Contact3)importDialog.contacts.get(i);
                if(item.isConfirmed())
                {
                    item.setConfirmed(false);
                }

                // Emptying selectedPositions together with the flags leaves no row selected after
                // unchecking.
                importDialog.adapter.selectedPositions.clear();
                importDialog.adapter.refresh();
            }

        }

    }

}
