/*
 * Callback through which a chosen invitation filter is passed on to its receiver.
 */
package com.caltelix.weddingplanner.invitations;

public interface InvitationFilterListener {

    void onFilterSelected(InvitationFilter filter);

}
