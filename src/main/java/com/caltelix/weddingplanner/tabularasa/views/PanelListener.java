package com.caltelix.weddingplanner.tabularasa.views;

/**
 * An interface for listening the state changes of Panel.
 */
public interface PanelListener {
	/**
	 * Invoked when the panel becomes fully closed.
	 * 
	 * @param panel
	 *            The Panel whose state has changed.
	 */
	public void onPanelClosed(Panel panel);

	/**
	 * Invoked when the panel becomes fully opened.
	 * 
	 * @param panel
	 *            The Panel whose state has changed.
	 */
	public void onPanelOpened(Panel panel);
}
