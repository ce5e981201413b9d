/*
 * Closes the hotel edit dialog without saving when its cancel button is clicked.
 */
package com.caltelix.weddingplanner.hotels;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final HotelEditDialog hotelEditDialog;

    CancelClickListener(HotelEditDialog dialog) {
        this.hotelEditDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        hotelEditDialog.dismiss();
    }
}
