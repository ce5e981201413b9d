/*
 * Runnable that highlights the list's last visible row once one exists. Otherwise it counts the
 * attempt in the activity's ternum and posts the activity's selectionRefresher 10 ms later,
 * resetting ternum after five attempts.
 */
package com.caltelix.weddingplanner.tabularasa;

class LastItemHighlighter implements Runnable {
    final TabularasaActivity activity;

    LastItemHighlighter(TabularasaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.dragListView.getChildAt(activity.dragListView.getChildCount() - 1) != null) {
            activity.changeListItemBackground(activity.dragListView.getChildAt(activity.dragListView.getChildCount() - 1));
            activity.ternum = 0;
            return;
        }
        if (activity.ternum != 5) {
            activity.ternum++;
            activity.handler.postDelayed(activity.selectionRefresher, 10);
        } else {
            activity.ternum = 0;
        }
    }
}
