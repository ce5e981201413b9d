/*
 * Three RSVP list filters, each carrying a string key returned by getKey.
 */
package com.caltelix.weddingplanner.rsvp;

public enum RsvpFilter {
    ALL_RSVPS("filter_all_rsvp"),RECEIVED("filter_received"),NO_REPLY("filter_noreply");
    private String key;
	private RsvpFilter(String key) {
		this.key=key;
	}
	public String getKey() {
		return key;
	}
}
