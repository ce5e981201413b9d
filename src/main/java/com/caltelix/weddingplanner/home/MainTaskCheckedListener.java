/*
 * Starts hiding the current main task when its checkbox becomes checked.
 */
package com.caltelix.weddingplanner.home;

import android.widget.CompoundButton;

class MainTaskCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MainTaskCard card;

    MainTaskCheckedListener(MainTaskCard c) {
        card = c;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        // Unchecks are ignored, including the reset after each show animation; a check posts
        // hideRunnable 50 ms later.
        if (isChecked) {
            MainTaskCard.handler.postDelayed(card.hideRunnable, 50);
        }
    }
}
