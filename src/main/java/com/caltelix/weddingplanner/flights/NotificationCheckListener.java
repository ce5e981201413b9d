package com.caltelix.weddingplanner.flights;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Checked change listener for the notification enable/disable checkbox.
 * When checked, shows the time offset selector; when unchecked, hides it
 * and resets the notification offset.
 */
class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {

    /** The parent FlightEditDialog. */
    final FlightEditDialog dialog;

    /**
     * Constructs a new NotificationCheckListener.
     *
     * @param dialog the parent FlightEditDialog
     */
    NotificationCheckListener(FlightEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton,
                                 boolean b) {
        if(b) {
            this.dialog.notificationLayout.setVisibility(View.VISIBLE);
            // Checking the box with no offset selects the first option, 30 minutes or 1,800,000
            // ms. An offset loaded for an existing flight is kept.
            if(this.dialog.notificationOffset == 0) {
                this.dialog.notificationOffset = 1000*60*30;
                this.dialog.notificationTimeText.setText(this.dialog.notificationOptions[0]);
            }
        } else {
            // INVISIBLE keeps the row's space in the layout. The offset resets, so unchecked
            // always means no notification.
            this.dialog.notificationLayout.setVisibility(View.INVISIBLE);
            this.dialog.notificationOffset = 0;
        }
    }
}
