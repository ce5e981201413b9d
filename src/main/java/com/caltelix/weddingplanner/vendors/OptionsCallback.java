/*
 * When the vendor options dialog is dismissed, reloads the open add-vendor dialog's category
 * spinner so category changes show up.
 */
package com.caltelix.weddingplanner.vendors;

import com.caltelix.weddingplanner.options.DismissListener;

class OptionsCallback implements DismissListener {
	final OptionsClickListener parent;
		
	OptionsCallback(OptionsClickListener parent) {
		this.parent = parent;
	}
	
	public void onDismissRequested(boolean v) {
		parent.dialog.loadCategories();
	}		
}
