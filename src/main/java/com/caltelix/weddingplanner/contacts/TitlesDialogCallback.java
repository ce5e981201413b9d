/*
 * Reloads the contact dialog's titles whenever the titles options dialog asks to close, whether or
 * not anything changed.
 */
package com.caltelix.weddingplanner.contacts;

import com.caltelix.weddingplanner.options.DismissListener;

class TitlesDialogCallback implements DismissListener {

    TitlesDialogCallback(OptionsTitleClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismissRequested(boolean changed) {
        this.parent.fragment.loadTitles();

    }

    final OptionsTitleClickListener parent;
}
