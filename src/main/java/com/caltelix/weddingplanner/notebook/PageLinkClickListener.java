/*
 * Shows the image options for the page image whose index is stored in the clicked view's tag.
 */
package com.caltelix.weddingplanner.notebook;

import android.view.View;

class PageLinkClickListener implements View.OnClickListener{
	final NoteBookViewerFragment fragment;
	
	PageLinkClickListener(NoteBookViewerFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View view) {
		/**
		 * The view's tag holds the index into NoteBookViewerFragment's imagePaths array.
		 */
		int index=Integer.parseInt((String)view.getTag());
		// The tag must be a String holding a decimal index inside imagePaths, or the cast,
		// parseInt or the array access throws.
		final String imagePath =fragment.imagePaths[index];
		
		if(imagePath != null && !imagePath.equals(""))
			fragment.showImageOptions(imagePath);

	}

}
