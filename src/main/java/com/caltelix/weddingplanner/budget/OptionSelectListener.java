/*
 * Dialog list handler that maps item 0 to the camera, item 1 to the gallery and item 2 to clearing
 * the image for the stored ID. Other positions do nothing.
 */
package com.caltelix.weddingplanner.budget;

import android.content.DialogInterface;

// Listener for option selection
class OptionSelectListener implements DialogInterface.OnClickListener {

	final AddExpenseDialogFragment fragment;
	private final int categoryId;

	OptionSelectListener(AddExpenseDialogFragment dialogFragment,
			int categoryId) {
		this.fragment = dialogFragment;
		this.categoryId = categoryId;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == 0)
			fragment.launchCamera(101);
		else if (which == 1)
			fragment.launchGallery(102);
		else if (which == 2)
			fragment.clearImage(categoryId);
	}
}
