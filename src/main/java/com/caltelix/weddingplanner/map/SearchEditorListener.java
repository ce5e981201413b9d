/*
 * Runs the search and closes the keyboard when the keyboard's Done action fires; true consumes
 * that action, and any other action returns false so it gets default handling.
 */
package com.caltelix.weddingplanner.map;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener {
	
	final private AddressMapActivity_V2 owner;

	SearchEditorListener(AddressMapActivity_V2 owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
        	owner.runSearch();
			owner.hideKeyboard(v);
            handled = true;
        }
		return handled;
	}
}
