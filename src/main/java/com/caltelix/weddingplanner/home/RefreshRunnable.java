/*
 * Lets the activity's Handler run updateStats as a task posted on its thread.
 */
package com.caltelix.weddingplanner.home;

class RefreshRunnable implements Runnable {
    final MainScreenActivity activity;

    RefreshRunnable(MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateStats();
    }
}
