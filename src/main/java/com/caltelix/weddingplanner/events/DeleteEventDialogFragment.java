/*
 * Shows a Yes/No confirmation for deleting one event and holds the database steps that the Yes
 * handler uses. hasNoGifts fetches the event's name and checks the gifts table for rows with that
 * name. deleteEvent removes the event row and its timeline rows.
 */
package com.caltelix.weddingplanner.events;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.database.Cursor;
import android.os.Bundle;

import com.caltelix.weddingplanner.common.AppUtils;
import static com.caltelix.weddingplanner.util.AppUtils.getEventName;

public class DeleteEventDialogFragment extends DialogFragment {

    /**
     * Read from the Id argument when the dialog is created; stays 0 without arguments.
     */
    int eventId;

    public static DeleteEventDialogFragment newInstance(int eventId) {
        DeleteEventDialogFragment f = new DeleteEventDialogFragment();
        Bundle args = new Bundle();
        args.putInt("Id", eventId);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            eventId = getArguments().getInt("Id");
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("Alert")
                .setMessage("Are you sure want to delete this event?")
                .setPositiveButton("Yes", new ConfirmDeleteListener(this))
                .setNegativeButton("No", new CancelDeleteListener(this))
                .create();
    }

    /**
     * Gifts are matched by event name, not id, so the name is fetched first; returns true when the
     * query returns no rows.
     */
    final boolean hasNoGifts(int eventId) {
        String name = getEventName(eventId);
        String[] fields = new String[]{"id"};
        String filter = "event_name=?";
        Cursor c = AppUtils.database.getDatabase().query("gifts", fields, filter,
                new String[]{String.valueOf(name)}, null, null, null);
        boolean hasNoGifts = c.getCount() <= 0;
        c.close();
        return hasNoGifts;
    }

   /**
    * Deletes the event row first and then the timeline rows with the same event_id, as two
    * separate statements.
    */
   final void deleteEvent(int eventId) {
        String sql = "DELETE FROM events where id=" + eventId;
        AppUtils.database.execSql(sql);

        sql = "delete from timeline where event_id=" + eventId;
        AppUtils.database.execSql(sql);
    }
}
