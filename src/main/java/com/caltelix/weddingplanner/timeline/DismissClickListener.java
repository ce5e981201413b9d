/*
 * Dialog button handler that only closes the dialog it was clicked in; the stored list fragment is
 * not used.
 */
package com.caltelix.weddingplanner.timeline;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final TimeLineListFragment fragment;

    DismissClickListener(TimeLineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
