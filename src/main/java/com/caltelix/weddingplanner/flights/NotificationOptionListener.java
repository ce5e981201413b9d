package com.caltelix.weddingplanner.flights;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener for the notification time offset options popup.
 * Sets the notification offset based on the selected option:
 * index 0 = 0:30 hrs, 1 = 1:00 hr, 2 = 1:30 hr, 3 = 2 hrs.
 */
class NotificationOptionListener implements AdapterView.OnItemClickListener {

    /** The parent FlightEditDialog. */
    final FlightEditDialog dialog;

    /**
     * Constructs a new NotificationOptionListener.
     *
     * @param dialog the parent FlightEditDialog
     */
    NotificationOptionListener(FlightEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The offset is (i+1) × 30 minutes. For example, i = 2 gives 3 × 1,800,000 = 5,400,000 ms,
        // which is "1:30 Hours".
        this.dialog.notificationOffset = (i+1)*30*60*1000;
        this.dialog.notificationTimeText.setText((String)adapterView.getItemAtPosition(i));
        // The popup is dismissed after the choice is recorded.
        this.dialog.notificationPopup.dismiss();
    }
}
