/*
 * Turns a plain tap on an attendee row into opening that row's context menu, through the parent
 * list's showContextMenuForChild.
 */
package com.caltelix.weddingplanner.attendees;

import android.view.View;
import android.widget.AdapterView;

class ViewerItemClickListener implements android.widget.AdapterView.OnItemClickListener{

	final AttendeesViewerFragment fragment;
	
	ViewerItemClickListener(AttendeesViewerFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		parent.showContextMenuForChild(view);
	}

}
