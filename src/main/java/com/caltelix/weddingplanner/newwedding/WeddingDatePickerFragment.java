/*
 * Date picker dialog whose calendar, title and date listener live in static fields set by
 * newInstance. Each call therefore replaces them for every instance, and newInstance must run
 * before the dialog is created. The dialog itself gets no date listener. Its Done button goes
 * through DatePickerDoneListener, which reads the picker and calls the shared listener.
 */
package com.caltelix.weddingplanner.newwedding;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.caltelix.weddingplanner.R;

import java.util.Calendar;

public class WeddingDatePickerFragment extends DialogFragment {
  DatePickerDialog datePickerDialog;
  private static Calendar calendar;
  private static String title;

  static DatePickerDialog.OnDateSetListener dateSetListener;

  private DialogInterface.OnClickListener doneListener = new DatePickerDoneListener(this);

  public static WeddingDatePickerFragment newInstance(String title, Calendar calendar, DatePickerDialog.OnDateSetListener listener) {
    if (calendar != null) {
      WeddingDatePickerFragment.calendar = calendar;
    } else {
      // A null calendar opens the picker on the current date.
      WeddingDatePickerFragment.calendar = Calendar.getInstance();
    }
    WeddingDatePickerFragment.title = title;
    dateSetListener = listener;

    return new WeddingDatePickerFragment();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    try {
      if (dateSetListener == null) {
        throw new UnknownError("OnDateSet Listener missing!");
      }

      datePickerDialog = new DatePickerDialog(getActivity(), R.style.dialogTheme, null, calendar.get(Calendar.YEAR),
          calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

      datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "Done", doneListener);
      datePickerDialog.setTitle(WeddingDatePickerFragment.title);

      return datePickerDialog;
    } catch (Exception e) {
    }

    // Reached when building the dialog throws an Exception, so no dialog is returned.
    return null;
  }
}
