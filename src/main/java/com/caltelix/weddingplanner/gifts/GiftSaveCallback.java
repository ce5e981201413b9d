/*
 * Lets the gift dialog hand the saved id and a ChangeType back to its caller; GiftSaveCallback2
 * implements it for the gift list.
 */
package com.caltelix.weddingplanner.gifts;

import com.caltelix.weddingplanner.util.ChangeType;

/**
 * Told by AddGiftDialog which gift was saved and whether it was added or edited.
 */
public interface GiftSaveCallback {
	public void onGiftSaved(int giftId, ChangeType changeType);
}
