/*
 * Sends save-button clicks to HotelEditDialog.submit, which validates the form, dismisses the
 * dialog and saves the hotel.
 */
package com.caltelix.weddingplanner.hotels;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final HotelEditDialog hotelEditDialog;

    SaveClickListener(HotelEditDialog dialog) {
        this.hotelEditDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        hotelEditDialog.submit();
    }
}
