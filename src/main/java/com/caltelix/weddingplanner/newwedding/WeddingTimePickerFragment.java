/*
 * Time picker dialog whose start time, title and listener are static fields filled by newInstance.
 * The latest call applies to every instance and must come before dialog creation.
 */
package com.caltelix.weddingplanner.newwedding;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;

import com.caltelix.weddingplanner.R;

import java.util.Calendar;

public class WeddingTimePickerFragment extends DialogFragment {
  private static Calendar calendar;
  private static TimePickerDialog.OnTimeSetListener timeSetListener;

  private static String title;

  public static WeddingTimePickerFragment newInstance(String title, Calendar calendar,
      TimePickerDialog.OnTimeSetListener listener) {
    if (calendar != null) {
      WeddingTimePickerFragment.calendar = calendar;
    } else {
      // A null calendar starts the picker at the current time.
      WeddingTimePickerFragment.calendar = Calendar.getInstance();
    }

    timeSetListener = listener;
    WeddingTimePickerFragment.title = title;

    return new WeddingTimePickerFragment();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    try {
      if (timeSetListener == null) {
        throw new UnknownError("OnTimeSetListener missing!");
      }

      // HOUR_OF_DAY supplies the 0–23 hour, the false flag shows a 12-hour clock, and the listener
      // receives the chosen time directly from the dialog.
      TimePickerDialog dialog = new TimePickerDialog(getActivity(), R.style.dialogTheme,
          timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
          false);
      dialog.setTitle(title);

      return dialog;
    } catch (Exception e) {
    }

    // Returned when building the dialog throws an Exception.
    return null;
  }
}
