/*
 * After a note is saved, shows it in the viewer and selects it in the notebook list fragment,
 * which it finds by its layout id.
 */
package com.caltelix.weddingplanner.notebook;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.util.ChangeType;

class ViewerPageChangeListener implements OnNoteSavedListener{
	final NoteBookViewerFragment fragment;
	
	ViewerPageChangeListener(NoteBookViewerFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onNoteSaved(int id, ChangeType changeInNote) {	
		fragment.showNoteById(id);
		NoteBookListFragment listFragment = (NoteBookListFragment) fragment.getFragmentManager().findFragmentById(R.id.notebook_list_fragment);
		// The second argument is true only for an edit, and every other change type passes false.
		listFragment.selectNote(id, changeInNote==ChangeType.EDITED);			
	}
}
