/*
 * Save-button handler for EditTableDialog. It checks that a name was entered and, when the dialog
 * holds a table id, that the typed id is non-empty and free. It then reports the id, trimmed name
 * and data index to the static TableSaveListener and dismisses the dialog; each failed check shows
 * a short toast and keeps the dialog open.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.caltelix.weddingplanner.tabularasa.TabularasaActivity;

class SaveClickListener implements View.OnClickListener {
    final EditTableDialog dialog;

    SaveClickListener(EditTableDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		String nm = dialog.nameField.getText().toString().trim();
		if (dialog.nameField.getText().toString().isEmpty()) {
			Toast.makeText(EditTableDialog.context, "Enter the name.",
					Toast.LENGTH_SHORT).show();
		} else {
			if(EditTableDialog.tableId !=null) {
				if (dialog.idField.getText().toString().isEmpty()) {
					Toast.makeText(EditTableDialog.context, "Enter the table id.",
							Toast.LENGTH_SHORT).show();
					return;
				}else{
					// A non-numeric id makes parseInt throw NumberFormatException.
					if(dialog.isIdTaken(Integer.parseInt(dialog.idField.getText().toString().trim()))){
						Log.d("rvg","is already exist..");
						Toast.makeText(EditTableDialog.context, "The Table Id " + dialog.idField.getText().toString().trim() + " already exist.",
								Toast.LENGTH_SHORT).show();
						return;
					}else{
						// The accepted id replaces the static tableId and lifts maxSeatIndex, e.g.
						// id 12 with a counter of 8 sets it to 12, so the next auto-numbered table
						// gets 13.
						EditTableDialog.tableId=dialog.idField.getText().toString().trim();
						if(TabularasaActivity.maxSeatIndex<Integer.parseInt(EditTableDialog.tableId)){
							TabularasaActivity.maxSeatIndex=Integer.parseInt(EditTableDialog.tableId);
						}
					}
				}
			}
			// When the dialog had no id, tableId is still null here and null is passed as the id.
			EditTableDialog.dialogListener.onSave(EditTableDialog.tableId,"" + nm, EditTableDialog.dataIndex);
			dialog.hideKeyboard(dialog.nameField);
			dialog.dismiss();
		}
	}
}
