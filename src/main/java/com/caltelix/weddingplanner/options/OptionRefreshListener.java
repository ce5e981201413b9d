/*
 * After an option is saved, reloads that option type's items into the panel's existing list in
 * place and tells the adapter to redraw.
 */
package com.caltelix.weddingplanner.options;

class OptionRefreshListener implements ItemSavedListener {
	final SelectedOptionPanel controller;

	OptionRefreshListener(SelectedOptionPanel controller) {
		this.controller = controller;
	}

	@Override
	public void onItemSaved(String itemName, OptionType optionType) {
		controller.optionItems.clear();
		controller.optionItems.addAll(controller.optionDataSource.loadItems(optionType));
		controller.optionAdapter.notifyDataSetChanged();
	}
}
