/*
 * Declares two argument-free callbacks, onOpen and onClose, for implementers.
 */
package com.caltelix.weddingplanner.tabularasa.listeners;

public interface OpenCloseListener {
	void onOpen();
	void onClose();
}
