package com.caltelix.weddingplanner.tabularasa;

	class SelectionListener implements com.caltelix.weddingplanner.tabularasa.listeners.OpenCloseListener{

		final TabularasaActivity activity;
		
		SelectionListener(TabularasaActivity activity){
			this.activity = activity;
			
		}
		@Override
		public void onOpen() {

			// currentTable must be non-null whenever the selector opens.
			activity.selectedGraphicId = TabularasaActivity.currentTable.getEndHour(); 
			// Only a change of graphic since the last open triggers work. Reopening the same
			// graphic does nothing.
			if(activity.lastSelectedGraphicId != activity.selectedGraphicId){

				int index = activity.getSelectedPosition();

				activity.graphicsListView.setSelection(index);
				// The scroll runs 100 ms later, on the activity's handler.
				activity.handler.postDelayed(activity.scrollSelectionRunnable, 100);
				
				activity.refreshShapeViews();
				activity.updateShapeEditor();
				activity.lastSelectedGraphicId = activity.selectedGraphicId;
				
			}
			
		}

		@Override
		public void onClose() {

			// Every close reports a layout change.
			activity.onLayoutChanged();
			
			
		}
		
	}
