/*
 * Handles the slide-out of a completed task, locking the checkbox while the title leaves and then
 * loading the next open task.
 */
package com.caltelix.weddingplanner.home;

import android.view.animation.Animation;

class MainTaskHideAnimationListener implements Animation.AnimationListener {
    final MainTaskCard card;

    MainTaskHideAnimationListener(MainTaskCard c) {
        card = c;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Disabling here blocks a second check during the hide; the show listener re-enables it.
        card.checkBox.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        card.showNextTask();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
