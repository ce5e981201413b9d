/*
 * A TextWatcher that rewrites the field's text in place whenever it differs from its cleaned form.
 */
package com.caltelix.weddingplanner.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps an amount field numeric: only digits and the first '.', with at most two decimals.
 */
public class CurrencyTextWatcher implements TextWatcher {

	private boolean editing;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Replacing the text fires afterTextChanged again, and the editing flag makes that nested
		// call return at once.
		if (editing) {
			return;
		}
		String cleaned = clean(s.toString());
		if (!cleaned.equals(s.toString())) {
			editing = true;
			s.replace(0, s.length(), cleaned);
			editing = false;
		}
	}

	/**
	 * Drops every character but digits and the first '.', then cuts the decimals to two.
	 */
	static String clean(String text) {
		StringBuilder out = new StringBuilder();
		int dot = -1;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				// out.length() - dot counts the dot itself, so a limit of 2 allows two decimals.
				// Example: "12.345a.6" gives "12.34"; the 5 and the 6 would be extra decimals, and
				// the letter and the second dot are dropped.
				if (dot < 0 || out.length() - dot <= 2) {
					out.append(c);
				}
			} else if (c == '.' && dot < 0) {
				dot = out.length();
				out.append(c);
			}
		}
		return out.toString();
	}
}
