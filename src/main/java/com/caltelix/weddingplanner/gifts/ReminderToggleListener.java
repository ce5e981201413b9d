/*
 * Mirrors the date checkbox onto the date text. Checked enables it; unchecked disables and greys
 * it, and saveGift then stores a zero date.
 */
package com.caltelix.weddingplanner.gifts;

import android.widget.CompoundButton;

class ReminderToggleListener implements CompoundButton.OnCheckedChangeListener {
	final AddGiftDialog dialog;

	ReminderToggleListener(AddGiftDialog addGiftDialog) {
		dialog = addGiftDialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton checkbox, boolean checked) {
		dialog.setDateEnabled(checked);
	}
}
