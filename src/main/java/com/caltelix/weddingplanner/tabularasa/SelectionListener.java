/*
 * On open, acts only when the selected schedule's getEndHour differs from the last one handled: it
 * scrolls to it, refreshes after 100 ms, shows its properties and records it. selectedSchedule
 * must be non-null. On close, pushes history.
 */
package com.caltelix.weddingplanner.tabularasa;

	class SelectionListener implements com.caltelix.weddingplanner.tabularasa.listeners.OpenCloseListener{

		final TabularasaActivity activity;
		
		SelectionListener(TabularasaActivity activity){
			this.activity = activity;
			
		}
		@Override
		public void onOpen() {

			activity.selectedId = TabularasaActivity.selectedSchedule.getEndHour(); 
			if(activity.lastSelectedGraphicId != activity.selectedId){

				int index = activity.getListPosition();

				activity.dragListView.setSelection(index);
				activity.handler.postDelayed(activity.selectionRefresher, 100);
				
				activity.refreshSelectedView();
				activity.showSelectedProperties();
				activity.lastSelectedGraphicId = activity.selectedId;
				
			}
			
		}

		@Override
		public void onClose() {

			activity.pushHistory();
			
			
		}
		
	}
