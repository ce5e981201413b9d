/*
 * A TextWatcher that strips everything but digits, reinserts dashes at fixed digit counts and
 * moves the cursor to the end.
 */
package com.caltelix.weddingplanner.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats a phone or fax field as digits grouped 3-3-4 with dashes (555-123-4567); further digits follow
 * the last group.
 */
public class DashFormatWatcher implements TextWatcher {

	private final EditText field;
	private boolean editing;

	public DashFormatWatcher(EditText field) {
		this.field = field;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The nested call from the replace below returns here instead of reformatting again.
		if (editing) {
			return;
		}
		String formatted = format(s.toString());
		if (!formatted.equals(s.toString())) {
			editing = true;
			s.replace(0, s.length(), formatted);
			// The cursor goes to the end after every reformat, even when the edit was made in the
			// middle.
			field.setSelection(s.length());
			editing = false;
		}
	}

	/**
	 * Keeps the digits and puts a dash after the third and the sixth.
	 */
	static String format(String text) {
		StringBuilder out = new StringBuilder();
		int digits = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				// A dash goes only before the 4th and the 7th digit. "5551234567" gives
				// "555-123-4567" and "55512345678" gives "555-123-45678". A dash typed after "555"
				// is removed because no 4th digit follows yet.
				if (digits == 3 || digits == 6) {
					out.append('-');
				}
				out.append(c);
				digits++;
			}
		}
		return out.toString();
	}
}
