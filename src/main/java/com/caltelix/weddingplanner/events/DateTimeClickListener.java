/*
 * Opens the date or time picker for whichever label of the add-event dialog was tapped. The
 * dialog's calendar is passed in as the starting value, and the dialog's listeners receive the
 * result.
 */
package com.caltelix.weddingplanner.events;

import android.app.FragmentManager;
import android.view.View;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.newwedding.WeddingDatePickerFragment;
import com.caltelix.weddingplanner.newwedding.WeddingTimePickerFragment;

class DateTimeClickListener implements View.OnClickListener {
    final AddEventDialogFragment dialog;

    DateTimeClickListener(AddEventDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = dialog.getFragmentManager();
        // Any other view id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.addNewEventsDate:
                WeddingDatePickerFragment datePicker = WeddingDatePickerFragment.newInstance("Event Date", dialog.calendar, dialog.dateSetListener);
                datePicker.setShowsDialog(true);
                datePicker.show(fm, "date_picker_dialog");
                break;
            case R.id.addNewEventsTime:
                WeddingTimePickerFragment.newInstance("Event Time", dialog.calendar, dialog.timeSetListener)
                        .show(fm, "time_picker_dialog");
                break;
        }
    }
}
