/*
 * Responds to an export dialog choice for a note image by copying the file into the activity's
 * external cache directory, then viewing or sharing that copy.
 */
package com.caltelix.weddingplanner.notebook;

import android.content.DialogInterface;

import com.caltelix.weddingplanner.util.AppUtils;

import java.io.File;

class ExportDialogClickListener implements DialogInterface.OnClickListener{
	final NoteBookViewerFragment fragment;
	private final String filePath;
	
	 ExportDialogClickListener(NoteBookViewerFragment fragment, String filePath){
		this.fragment=fragment;
		this.filePath=filePath;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int position) {
		final File note = new File(filePath);
		final File copiedImage = AppUtils.copyFileToPath(fragment.getActivity().getExternalCacheDir().getAbsolutePath(), note);
		// Position 0 views the copy, and every other position shares it.
		if(position==0){
			//View
			AppUtils.viewImageFile(fragment.getActivity(), copiedImage,
					true);
		}else{
			//Share
			fragment.shareImage(copiedImage);
		}
	}
}
