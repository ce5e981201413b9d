/*
 * Runs the card's hideTask when the shared handler fires after a check.
 */
package com.caltelix.weddingplanner.home;

class MainTaskHideRunnable implements Runnable {
    final MainTaskCard card;

    MainTaskHideRunnable(MainTaskCard c) {
        card = c;
    }

    @Override
    public void run() {
        card.hideTask();
    }
}
