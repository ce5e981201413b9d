/*
 * Handles one attachment's choice from the View/Share dialog. In both cases the file is first
 * copied into the app's external cache directory, and the copy, not the original, is viewed or
 * shared.
 */
package com.caltelix.weddingplanner.adapters;

import android.content.DialogInterface;

import com.caltelix.weddingplanner.util.AppUtils;

import java.io.File;

class ExpenseImageDialogListener implements DialogInterface.OnClickListener {
	final ExpenseListAdapter expenseAdapter;
	private final String imagePath;
	
	ExpenseImageDialogListener(ExpenseListAdapter a, String path) {
		this.expenseAdapter = a;
		this.imagePath = path;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// copy the file to the external cache directory
		File sharedFile = 
			AppUtils.copyFileToPath(
					expenseAdapter.getContext().getExternalCacheDir().getAbsolutePath(),
					new File(imagePath));
		
		// Index 0 is View because showImageOptions lists View before Share; any other index
		// shares.
		if (which == 0) {
			// View yhe image
			AppUtils.viewImageFile(expenseAdapter.getContext(), sharedFile, true);
		} else {
			// share the image
			expenseAdapter.shareImage(sharedFile);
		}
	}
	
}
