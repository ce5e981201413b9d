/*
 * Passes a click on its view to the viewer fragment's delete confirmation and keeps no state of
 * its own.
 */
package com.caltelix.weddingplanner.notebook;

import android.view.View;

class NextPageClickListener implements View.OnClickListener{
	final NoteBookViewerFragment fragment;
	
	NextPageClickListener(NoteBookViewerFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.confirmDelete();
	}

}
