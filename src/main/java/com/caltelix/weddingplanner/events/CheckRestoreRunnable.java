/*
 * Re-checks the events list row at the fragment's stored selectedPosition when run from a posted
 * task.
 */
package com.caltelix.weddingplanner.events;

class CheckRestoreRunnable implements Runnable {
    final EventsListFragment fragment;

    CheckRestoreRunnable(EventsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.eventsList.setItemChecked(fragment.selectedPosition, true);
    }
}
