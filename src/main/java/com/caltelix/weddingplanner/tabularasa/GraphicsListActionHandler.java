package com.caltelix.weddingplanner.tabularasa;

import android.view.View;
import android.widget.ImageView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.tabularasa.views.ShapeEditorView;

/*
 * Handles Tap on the Eye toggle which shows/hides the corresponding view in the layout
 */
class GraphicsListActionHandler implements com.caltelix.weddingplanner.tabularasa.dragdrop.ItemActionListener{
	
	final TabularasaActivity activity;
	
	GraphicsListActionHandler(TabularasaActivity activity){
		this.activity = activity;
		
	}
	@Override
	public void onItemTapped(View itemView, int position) {

		// graphicsOrder holds 1-based table indices in row order: row p shows
		// tables[graphicsOrder[p] - 1].
		int currentSelectedIndex = activity.graphicsOrder.get(position)-1;
		ImageView eye = (ImageView) itemView.findViewById(R.id.eye);
		TabularasaActivity.currentTable = TabularasaActivity.tables.get(currentSelectedIndex);
		// Shape views are found by a tag equal to getEndHour() as a String. A tag of another type
		// never matches.
		ShapeEditorView shapeEditor = (ShapeEditorView) activity.canvasLayout.findViewWithTag(String.valueOf(TabularasaActivity.currentTable.getEndHour()));
		
		// The eye's current visibility decides the toggle. graphicsVisible is indexed by table,
		// not by row.
		if(eye.getVisibility() == View.VISIBLE){
			activity.graphicsVisible.set(currentSelectedIndex, false);
			shapeEditor.setVisibility(View.INVISIBLE);
		}else{
			activity.graphicsVisible.set(currentSelectedIndex, true);
			shapeEditor.setVisibility(View.VISIBLE);
		}
		activity.graphicsListView.invalidateViews();
		activity.changeListItemBackground(itemView);
		activity.refreshShapeViews();
		activity.onLayoutChanged();
	
		
		
	}

	/*
	 * Handles a tap on the delete icon, which removes the corresponding item from the list and the layout
	 */
	@Override
	public void onItemLongPressed(View itemView, int position) {

		TabularasaActivity.currentTable = TabularasaActivity.tables.get(activity.graphicsOrder.get(position)-1);

		ShapeEditorView shapeEditor = (ShapeEditorView) activity.canvasLayout.findViewWithTag(String.valueOf(TabularasaActivity.currentTable.getEndHour()));
		activity.canvasLayout.removeView(shapeEditor);
		

		// Order values above the deleted one drop by 1, so the values stay 1..n after the removal
		// below. The deleted entry keeps its value. Example: [2,3,1], delete row 0: [2,2,1], then
		// [2,1].
		for (int i = 0; i < activity.graphicsOrder.size(); i++) {
			if(activity.graphicsOrder.get(position) < activity.graphicsOrder.get(i)){
				activity.graphicsOrder.set(i, activity.graphicsOrder.get(i) - 1);
			}
		}
		
		int id = -1;
		
		if(TabularasaActivity.currentTable.getStartHour() == TabularasaConstants.KIND_TABLE
				|| TabularasaActivity.currentTable.getStartHour() == TabularasaConstants.KIND_CIRCLE){

			// Read before any removal. Used below only when a table or circle is deleted.
			id = activity.getTableCount();
			
			// Falls back to the first entry when the table id is not found
			int removeIndex = 0;
			for (int i = 0; i < activity.tableIds.size(); i++) {
				

				if(activity.tableIds.get(i) == TabularasaActivity.currentTable.getEndHour()){
					
					
					removeIndex = i;
					break;
					
				}
				
			}
			// remove(int) removes by index.
			activity.tableSeats.remove(removeIndex);
		}
		
		// tables and graphicsVisible are indexed by table; graphicsNames and graphicsOrder by row.
		// graphicsOrder.get(position) must be read before graphicsOrder loses that row.
		TabularasaActivity.tables.remove(activity.graphicsOrder.get(position)-1);
		activity.graphicsVisible.remove(activity.graphicsOrder.get(position)-1);
		activity.graphicsNames.remove(position);
		activity.graphicsOrder.remove(position);
		
		activity.graphicsListView.invalidateViews();
		
		if(activity.graphicsOrder.size() > 0){

			// The next row has slid into position. When the deleted row was last, the previous row
			// is selected instead.
			if(position < activity.graphicsOrder.size()){
				
				// Change the Selection to the next item in the List
				
				int currentSelectedIndex = activity.graphicsOrder.get(position)-1;
				
				TabularasaActivity.currentTable = TabularasaActivity.tables.get(activity.graphicsOrder.get(position)-1);

				activity.changeListItemBackground(itemView);
				activity.selectCurrentTable();
				activity.refreshShapeViews();

			}else{
				
				// Change the Selection to the previous item in the List
				
				int currentSelectedIndex = activity.graphicsOrder.get(position-1)-1;
				
				TabularasaActivity.currentTable = TabularasaActivity.tables.get(activity.graphicsOrder.get(position-1)-1);
			    
				activity.handler.postDelayed(activity.refreshSelectionRunnable, 10);

				activity.selectCurrentTable();
				activity.refreshShapeViews();

			}


			if(id != -1){
				activity.updateTableCount(id);
				
			}
		}else if(activity.graphicsOrder.size() == 0){

			// The last graphic is gone: the count resets to 0 and nothing stays selected.
			if(id != -1){
				activity.updateTableCount(0);
			}
			TabularasaActivity.currentTable = null;
			activity.clearSelectionViews();
		}
		activity.refreshGuestLists();
		activity.refreshGraphicsControls();
		activity.onLayoutChanged();
	
		
	}

}
