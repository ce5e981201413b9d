/*
 * Handles the picker's Done button by reading the day the fragment's date picker currently shows
 * and passing it to the fragment's shared static date listener.
 */
package com.caltelix.weddingplanner.newwedding;

import android.content.DialogInterface;
import android.widget.DatePicker;

class DatePickerDoneListener implements DialogInterface.OnClickListener {
  final WeddingDatePickerFragment fragment;

  DatePickerDoneListener(WeddingDatePickerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Needs onCreateDialog to have built datePickerDialog first; the month is passed on
    // zero-based, as DatePicker reports it.
    DatePicker datePicker = fragment.datePickerDialog.getDatePicker();

    WeddingDatePickerFragment.dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
        datePicker.getDayOfMonth());
  }
}
