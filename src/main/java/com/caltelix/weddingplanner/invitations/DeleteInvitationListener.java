/*
 * Runs when the delete confirmation is accepted. It removes the invitation from storage, then from
 * the fragment's in-memory list and adapter, and finally reloads the list.
 */
package com.caltelix.weddingplanner.invitations;

import android.content.DialogInterface;
import android.util.Log;

import com.caltelix.weddingplanner.beans.InvitationsBean;

class DeleteInvitationListener implements DialogInterface.OnClickListener {
    final InvitationsViewerFragment fragment;

    private final InvitationsBean invitation;

    DeleteInvitationListener(InvitationsViewerFragment fragment, InvitationsBean invitation) {
        this.fragment = fragment;
        this.invitation = invitation;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Deletion is keyed by the invitation's RSVP id, and the returned value is only logged.
        int delId = fragment.dataProcessor.deleteInvitation(invitation.rsvpId);
        Log.e(fragment.getTag(), "invitation deleted id:" + delId);
        // The adapter gets the shortened list and is notified, so the row leaves the view before
        // reloadInvitations runs.
        fragment.invitations.remove(invitation);
        fragment.invitationAdapter.setAllItems(fragment.invitations);
        fragment.invitationAdapter.notifyDataSetChanged();
        fragment.reloadInvitations();
    }

}
