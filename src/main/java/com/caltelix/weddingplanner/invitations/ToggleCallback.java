package com.caltelix.weddingplanner.invitations;

/**
 * Callback which reports a toggled state.
 *
 */
	public interface ToggleCallback {
		/**
		 * Process a change of the toggled state
		 * 
		 * @param isChecked, the new state
		 */
		public abstract void onToggled(boolean isChecked);
	}
