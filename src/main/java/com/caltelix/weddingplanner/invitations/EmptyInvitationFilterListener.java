/*
 * Accepts filter selections and ignores them, with no state or side effects.
 */
package com.caltelix.weddingplanner.invitations;

class EmptyInvitationFilterListener implements InvitationFilterListener {
    @Override
    public void onFilterSelected(InvitationFilter filter) {

    }
}
