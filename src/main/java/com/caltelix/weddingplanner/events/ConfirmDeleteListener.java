/*
 * Handles the Yes answer of the delete confirmation. The event is deleted only when no gift rows
 * carry its name; the list is then reloaded and the viewer shows the event at the clamped
 * selection. Otherwise the dialog is closed and an alert says the event still has gifts.
 */
package com.caltelix.weddingplanner.events;

import android.content.DialogInterface;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.util.AppUtils;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteEventDialogFragment dialog;

    ConfirmDeleteListener(DeleteEventDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // this.dialog is the fragment, while the dialog parameter is the AlertDialog that was
        // clicked.
        if (this.dialog.hasNoGifts(this.dialog.eventId)) {
            this.dialog.deleteEvent(this.dialog.eventId);

            EventsListFragment frag = ((EventsListFragment) this.dialog
                    .getFragmentManager().findFragmentById(
                            R.id.events_list_fragment));
            // One is subtracted because the deleted row is still counted by the list until it
            // reloads; deleting the last of 4 rows at position 3 selects 2.
            int selectedPosition = frag.clampSelection(true);
            frag.resetSearch();
            frag.refreshList(selectedPosition);
            int eventId = frag.getEventIdAt(selectedPosition);

            EventsViewerFragment eventsViewerFragment = (EventsViewerFragment) this.dialog
                    .getFragmentManager().findFragmentById(
                            R.id.events_viewer_fragment);

            eventsViewerFragment.showEvent(eventId);
        } else {
            this.dialog.dismiss();
            AppUtils.showAlertWithTitle(this.dialog.getActivity(), "Alert",
                    "This event have gift items. So you can't able delete this event.");
        }
    }
}
