/*
 * Opens the date picker preset from the dialog's calendar; the chosen date comes back through the
 * dialog's dateSetListener.
 */
package com.caltelix.weddingplanner.notebook;

import android.view.View;

import com.caltelix.weddingplanner.newwedding.WeddingDatePickerFragment;

class DatePickerClickListener implements View.OnClickListener {

    final AddNoteDialog dialog;

    DatePickerClickListener(AddNoteDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        WeddingDatePickerFragment.newInstance("Date", dialog.calendar, dialog.dateSetListener)
                .show(dialog.getFragmentManager(), "date_picker_dialog");
    }
}
