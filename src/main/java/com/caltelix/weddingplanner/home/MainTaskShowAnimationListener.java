/*
 * Handles the slide-in of a task: it sets the title text as the animation starts and resets the
 * checkbox when it ends.
 */
package com.caltelix.weddingplanner.home;

import android.view.animation.Animation;

class MainTaskShowAnimationListener implements Animation.AnimationListener {
    final MainTaskCard card;

    MainTaskShowAnimationListener(MainTaskCard c) {
        card = c;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // currentTask is not null here, because showNextTask starts this animation only after
        // finding a task.
        card.titleView.setText(card.currentTask.getTask());
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This uncheck reaches MainTaskCheckedListener with false, so it does not trigger another
        // hide.
        card.checkBox.setChecked(false);
        if (!card.checkBox.isEnabled())
            card.checkBox.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
