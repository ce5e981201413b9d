/*
 * Passes a click on its view to the viewer fragment's edit dialog and keeps only the fragment
 * reference.
 */
package com.caltelix.weddingplanner.notebook;

import android.view.View;

class PreviousPageClickListener implements View.OnClickListener{
	final NoteBookViewerFragment fragment; 
	
	PreviousPageClickListener(NoteBookViewerFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.showEditDialog();
	}

}
