/*
 * Passes a tapped tutorial row's position to the list fragment, which loads the matching help page
 * into the viewer.
 */
package com.caltelix.weddingplanner.tutorial;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final TutorialListFragment listFragment;

	ItemClickListener(TutorialListFragment listFragment) {
		this.listFragment = listFragment;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		listFragment.showPage(position);
	}
}
