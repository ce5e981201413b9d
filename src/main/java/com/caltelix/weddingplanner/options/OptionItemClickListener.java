/*
 * A plain click on an option row opens the same context menu a long press would, through
 * showContextMenuForChild.
 */
package com.caltelix.weddingplanner.options;

import android.view.View;
import android.widget.AdapterView;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
    final SelectedOptionPanel controller;

    OptionItemClickListener(SelectedOptionPanel controller) {
        this.controller = controller;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        parent.showContextMenuForChild(view);
    }
}
