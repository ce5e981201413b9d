/*
 * Copies the picked date into the dialog's shared calendar and refreshes the date label.
 */
package com.caltelix.weddingplanner.notebook;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.caltelix.weddingplanner.util.DateUtils;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final AddNoteDialog dialog;

    DateSetListener(AddNoteDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Only year, month and day are set, so a time chosen separately is kept; monthOfYear is
        // zero-based like Calendar.MONTH, so it is stored unchanged.
        dialog.calendar.set(Calendar.YEAR, year);
        dialog.calendar.set(Calendar.MONTH, monthOfYear);
        dialog.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        dialog.dateView.setText(DateUtils.formatMillis(dialog.calendar.getTimeInMillis(), "dd-MMM-yyyy"));
    }
}
