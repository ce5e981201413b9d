/*
 * Opens the groom image options dialog when a touch lands on a sufficiently opaque pixel of the
 * groom display bitmap.
 */
package com.caltelix.weddingplanner.newwedding;

import android.view.MotionEvent;
import android.view.View;

class GroomImageTouchListener implements View.OnTouchListener {
    final AddWeddingActivity activity;

    GroomImageTouchListener(AddWeddingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        int X = (int) arg1.getX();
        int Y = (int) arg1.getY();

        // Touches are ignored while the options dialog is showing.
        if (activity.imageDialog != null && activity.imageDialog.isShowing()) {
            return false;
        }
        // Coordinates must lie inside the bitmap, with 0 excluded, or getPixel would throw.
        if ((X > 0 && X < activity.groomDisplayBitmap.getWidth()) && (Y > 0 && Y < activity.groomDisplayBitmap.getHeight())) {


        } else {
            return false;
        }

        int pixel = activity.groomDisplayBitmap.getPixel(X, Y);
        // A color int is negative when the top bit of its alpha is set, so only pixels with alpha
        // of 128 or more open the dialog.
        if (pixel < 0) {
            activity.showImageOptionsDialog(1);
        }
        return true;
    }

}
