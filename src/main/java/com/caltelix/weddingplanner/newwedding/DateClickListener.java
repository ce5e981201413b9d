/*
 * Opens the wedding date picker when the date text is tapped, seeded with the activity's shared
 * calendar; the chosen date goes to the activity's dateSetListener.
 */
package com.caltelix.weddingplanner.newwedding;

import android.view.View;

class DateClickListener implements View.OnClickListener {
    final AddWeddingActivity activity;

    DateClickListener(AddWeddingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        WeddingDatePickerFragment newFragment = WeddingDatePickerFragment.newInstance("Wedding Date", activity.weddingCalendar, activity.dateSetListener);
        newFragment.setShowsDialog(true);


        newFragment.show(activity.getFragmentManager(), "nothing");


    }
}
