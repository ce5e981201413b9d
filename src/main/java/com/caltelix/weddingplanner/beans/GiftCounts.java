/*
 * Immutable triple of gift counts set once by the constructor; nothing checks that notesSent plus
 * notesUnsent equals total.
 */
package com.caltelix.weddingplanner.beans;

/**
 * Counts of gifts: all, thank-you notes sent, and not yet sent.
 */
public class GiftCounts {

	private final int total;
	private final int notesSent;
	private final int notesUnsent;

	public GiftCounts(int total, int notesSent, int notesUnsent) {
		this.total = total;
		this.notesSent = notesSent;
		this.notesUnsent = notesUnsent;
	}

	public int getTotal() {
		return total;
	}

	public int getNotesSent() {
		return notesSent;
	}

	public int getNotesUnsent() {
		return notesUnsent;
	}
}
