/*
 * Writes the picked hour and minute into the dialog's shared calendar and refreshes the time
 * label.
 */
package com.caltelix.weddingplanner.notebook;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.caltelix.weddingplanner.util.DateUtils;

import java.util.Calendar;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final AddNoteDialog dialog;

    TimeSetListener(AddNoteDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // hourOfDay runs from 0 to 23, matching HOUR_OF_DAY; the date set by DateSetListener is
        // left as it is.
        dialog.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        dialog.calendar.set(Calendar.MINUTE, minute);
        dialog.timeView.setText(DateUtils.formatMillis(dialog.calendar.getTimeInMillis(), "hh:mm aaa"));
    }
}
