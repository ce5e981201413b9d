package com.caltelix.weddingplanner.flights;

import android.view.View;

/**
 * Click listener for the notification time text view.
 * Shows the notification offset options popup when tapped.
 */
class NotificationTimeClickListener implements View.OnClickListener {

    /** The parent FlightEditDialog. */
    final FlightEditDialog dialog;

    /**
     * Constructs a new NotificationTimeClickListener.
     *
     * @param dialog the parent FlightEditDialog
     */
    NotificationTimeClickListener(FlightEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The tapped view anchors the popup only on the first tap, because the popup is built once
        // and then reused.
        this.dialog.showNotificationOptions(view);
    }
}
