/*
 * Lists the ways the invitation list can be filtered. Each carries a fixed lowercase label string;
 * for example, FILTER_SENT holds "filter_sent".
 */
package com.caltelix.weddingplanner.invitations;

public enum InvitationFilter {

    FILTER_ALL_INVITATIONS("filter_all_invitations"),
    FILTER_SENT("filter_sent"),
    FILTER_UN_SENT("filter_unsent"),
    FILTER_BRIDE("filter_bride"),
    FILTER_GROOM("filter_groom"),
    FILTER_BOTH("filter_both"),
    FILTER_NO_ADDRESS("filter_noaddress");

    private String label;

    InvitationFilter(String value) {
        this.label = value;
    }

    public String getLabel() {
        return this.label;
    }
}
