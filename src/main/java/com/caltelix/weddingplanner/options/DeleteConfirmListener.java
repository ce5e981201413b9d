/*
 * Runs on the Yes button of the option delete confirmation. It deletes the option by id and type
 * through the panel's repository, and only on success removes the row at the stored position and
 * refreshes the adapter.
 */
package com.caltelix.weddingplanner.options;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final int position;
	final SelectedOptionPanel controller;
	private final ItemBean option;

	DeleteConfirmListener(SelectedOptionPanel controller, ItemBean option, int position) {
		this.controller = controller;
		this.option = option;
		this.position = position;
	}

	public void onClick(DialogInterface dialog, int which) {
		boolean isDeleted = controller.optionDataSource.deleteItem(option.getId(), controller.optionType);

		if (isDeleted) {
			controller.optionItems.remove(position);
			controller.optionAdapter.notifyDataSetChanged();
		}
	}
}
