/*
 * Row positions map through listItemIds to 1-based indexes into TabularasaActivity.schedules. Each
 * schedule's ShapeEditorView is found in drawingLayout through a tag holding its getEndHour value.
 * A tap flips the visibility flag and the view. A long press removes the schedule from every
 * parallel list, renumbers the remaining ids and moves the selection to a neighbour. Both paths
 * end with pushHistory.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.view.View;
import android.widget.ImageView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.tabularasa.views.ShapeEditorView;

/*
 * Handles Tap on the Eye toggle which shows/hides the corresponding view in the layout
 */
class GraphicsListActionHandler implements com.caltelix.weddingplanner.tabularasa.listeners.ItemActionListener{
	
	final TabularasaActivity activity;
	
	GraphicsListActionHandler(TabularasaActivity activity){
		this.activity = activity;
		
	}
	@Override
	public void onItemTapped(View itemView, int position) {

		int currentSelectedIndex = activity.listItemIds.get(position)-1;
		ImageView eye = (ImageView) itemView.findViewById(R.id.eye);
		TabularasaActivity.selectedSchedule = TabularasaActivity.schedules.get(currentSelectedIndex);
		ShapeEditorView shapeEditor = (ShapeEditorView) activity.drawingLayout.findViewWithTag(String.valueOf(TabularasaActivity.selectedSchedule.getEndHour()));
		
		// The eye icon's current visibility decides the toggle: a visible eye hides the shape and
		// stores false in itemVisible at the schedule index.
		if(eye.getVisibility() == View.VISIBLE){
			activity.itemVisible.set(currentSelectedIndex, false);
			shapeEditor.setVisibility(View.INVISIBLE);
		}else{
			activity.itemVisible.set(currentSelectedIndex, true);
			shapeEditor.setVisibility(View.VISIBLE);
		}
		activity.dragListView.invalidateViews();
		activity.changeListItemBackground(itemView);
		activity.refreshSelectedView();
		activity.pushHistory();
	
		
		
	}

	/*
	 * Handles a tap on the delete icon, which removes the corresponding item from the list and the layout
	 */
	@Override
	public void onItemLongPressed(View itemView, int position) {

		TabularasaActivity.selectedSchedule = TabularasaActivity.schedules.get(activity.listItemIds.get(position)-1);

		ShapeEditorView shapeEditor = (ShapeEditorView) activity.drawingLayout.findViewWithTag(String.valueOf(TabularasaActivity.selectedSchedule.getEndHour()));
		activity.drawingLayout.removeView(shapeEditor);
		

		// Ids above the deleted one shift down so they still point at the right schedule after it
		// is removed; deleting id 2 from [3, 1, 2] gives [2, 1, 2] before that row itself goes.
		for (int i = 0; i < activity.listItemIds.size(); i++) {
			if(activity.listItemIds.get(position) < activity.listItemIds.get(i)){
				activity.listItemIds.set(i, activity.listItemIds.get(i) - 1);
			}
		}
		
		int id = -1;
		
		if(TabularasaActivity.selectedSchedule.getStartHour() == TabularasaConstants.KIND_TABLE
				|| TabularasaActivity.selectedSchedule.getStartHour() == TabularasaConstants.KIND_CIRCLE){

			id = activity.findSeatGroupIndex();
			
			// Falls back to the first entry when the table id is not found
			int removeIndex = 0;
			for (int i = 0; i < activity.groupTableIds.size(); i++) {
				

				// Finds the collapse-state entry of the group whose table id matches the
				// schedule's getEndHour.
				if(activity.groupTableIds.get(i) == TabularasaActivity.selectedSchedule.getEndHour()){
					
					
					removeIndex = i;
					break;
					
				}
				
			}
			activity.groupCollapsed.remove(removeIndex);
		}
		
		// The deleted row still holds its original id here, because the renumbering skipped it;
		// its listItemIds entry is removed last so these lookups stay valid.
		TabularasaActivity.schedules.remove(activity.listItemIds.get(position)-1);
		activity.itemVisible.remove(activity.listItemIds.get(position)-1);
		activity.listLabels.remove(position);
		activity.listItemIds.remove(position);
		
		activity.dragListView.invalidateViews();
		
		if(activity.listItemIds.size() > 0){

			// position now names the row after the deleted one; when the last row was deleted it
			// equals the size, so the previous row is selected.
			if(position < activity.listItemIds.size()){
				
				// Change the Selection to the next item in the List
				
				int currentSelectedIndex = activity.listItemIds.get(position)-1;
				
				TabularasaActivity.selectedSchedule = TabularasaActivity.schedules.get(activity.listItemIds.get(position)-1);

				activity.changeListItemBackground(itemView);
				activity.showSelectedProperties();
				activity.refreshSelectedView();

			}else{
				
				// Change the Selection to the previous item in the List
				
				int currentSelectedIndex = activity.listItemIds.get(position-1)-1;
				
				TabularasaActivity.selectedSchedule = TabularasaActivity.schedules.get(activity.listItemIds.get(position-1)-1);
			    
				activity.handler.postDelayed(activity.selectionRefresher, 10);

				activity.showSelectedProperties();
				activity.refreshSelectedView();

			}


			if(id != -1){
				activity.removeTable(id);
				
			}
		}else if(activity.listItemIds.size() == 0){

			// With no rows left, removeTable is called with 0 rather than the id that was found.
			if(id != -1){
				activity.removeTable(0);
			}
			TabularasaActivity.selectedSchedule = null;
			activity.resetPropertyPanel();
		}
		activity.updateCounts();
		activity.recomputeMaxIndex();
		activity.pushHistory();
	
		
	}

}
