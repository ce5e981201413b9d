/*
 * Reloads the invitation list after an invitation is added or edited, but only once the changed
 * invitation can be read back.
 */
package com.caltelix.weddingplanner.invitations;

import com.caltelix.weddingplanner.beans.InvitationsBean;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.ChangeType;

class ContactActionListener implements ItemActionCallback {

    final InvitationsViewerFragment fragment;

    ContactActionListener(InvitationsViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(final int invitationId, final ChangeType type) {
        // The change type plays no part; an id of -1 or a failed lookup leaves the list as it is.
        InvitationsBean invitation = fragment.dataProcessor.loadInvitation(invitationId, AppUtils.isUnsetStatus(fragment.getActivity()));
        if (invitationId != -1 && invitation != null)
            fragment.reloadInvitations();
    }

}
