/*
 * Callback for a tap or long press on an item view and its index.
 */
package com.caltelix.weddingplanner.tabularasa.listeners;

import android.view.View;

public interface ItemActionListener {
	void onItemTapped(View view, int index);
	void onItemLongPressed(View view, int index);
}
