/*
 * Opens the time picker preset from the dialog's calendar; the chosen time comes back through the
 * dialog's timeSetListener, which updates the calendar and the time label.
 */
package com.caltelix.weddingplanner.notebook;

import android.view.View;

import com.caltelix.weddingplanner.newwedding.WeddingTimePickerFragment;

class TimePickerClickListener implements View.OnClickListener {

    final AddNoteDialog dialog;

    TimePickerClickListener(AddNoteDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        WeddingTimePickerFragment.newInstance("Time", dialog.calendar, dialog.timeSetListener)
                .show(dialog.getFragmentManager(), "time_picker_dialog");
    }
}
