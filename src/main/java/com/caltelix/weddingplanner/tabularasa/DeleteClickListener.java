/*
 * Forwards a click on a row's delete icon to the adapter's ItemActionListener as
 * onItemLongPressed, passing the row view and the position captured when the row was bound.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	final DragNDropAdapter adapter;
	private final View itemView;
	private final int position;
	
	DeleteClickListener(DragNDropAdapter adapter, View itemView, int pos){
		this.adapter = adapter;
		this.itemView = itemView;
		this.position = pos;
		
	}
	@Override
	public void onClick(View view) {

		adapter.listener.onItemLongPressed(itemView, position);
		
	}

}
