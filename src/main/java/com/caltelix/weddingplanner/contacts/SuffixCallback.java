/*
 * Called when the suffix options dialog closes. It reloads the name dialog's suffix choices, which
 * may have been edited, and shows that dialog again after SuffixClickListener hid it.
 */
package com.caltelix.weddingplanner.contacts;

import com.caltelix.weddingplanner.options.DismissListener;

class SuffixCallback implements DismissListener {
    final SuffixClickListener clickListener;

    SuffixCallback(SuffixClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDismissRequested(boolean needChange) {
        clickListener.dialog.loadSuffixes();
        clickListener.dialog.getDialog().show();
    }
}
