/*
 * Runs when the list adapter finishes filtering: after 100 ms it runs the fragment's refresh
 * runnable on the shared handler, and it clears both the selection and the viewer.
 */
package com.caltelix.weddingplanner.notebook;

import android.widget.Filter;

class FilterCompleteListener implements Filter.FilterListener{
	final NoteBookListFragment fragment;
	
	FilterCompleteListener(NoteBookListFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onFilterComplete(int count) {
		NoteBookListFragment.handler.postDelayed(fragment.refreshRunnable, 100);
		fragment.selectedIndex=-1;
		fragment.showNoteInViewer(null);
	}

}
