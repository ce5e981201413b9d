/*
 * Callbacks for a header click, a drag between two int positions, and scroll changes.
 */
package com.caltelix.weddingplanner.tabularasa.listeners;

import android.view.View;
import android.widget.ListView;

public interface ListEventListener {
	void onHeaderClicked(View product);

	void onDrag(View now, int before, int after);
	
	void onItemScrolled(int first, int visible, ListView list);
}
