/*
 * Delayed task that selects the list row at the current type's position in OptionType order.
 */
package com.caltelix.weddingplanner.options;

class SelectCurrentRunnable implements Runnable {
	private final OptionsDialog optionsDialog;

	SelectCurrentRunnable(OptionsDialog optionsDialog){
		this.optionsDialog = optionsDialog;
	}

	public void run() {
		optionsDialog.selectOption(optionsDialog.indexOfType(optionsDialog.currentType));		
	}

}
