/*
 * Click handler for the two image views that sets the selected slot to 1 or 2 from the view ID,
 * then opens the picker for that slot.
 */
package com.caltelix.weddingplanner.budget;

import android.view.View;

import com.caltelix.weddingplanner.R;

class ImageTypeClickListener implements View.OnClickListener {

	final AddExpenseDialogFragment fragment;

	ImageTypeClickListener(AddExpenseDialogFragment dialogFragment) {
		this.fragment = dialogFragment;
	}

	@Override
	public void onClick(View v) {
		// Any other view ID keeps the previously selected slot.
		if (v.getId() == R.id.img1)
			fragment.selectedImageSlot = 1;
		else if (v.getId() == R.id.img2)
			fragment.selectedImageSlot = 2;
		fragment.showImagePicker(fragment.selectedImageSlot);
	}
}
