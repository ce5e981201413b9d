/*
 * A public class with no members.
 */
package com.caltelix.weddingplanner.invitations;

public class InvitationConstants {

}
