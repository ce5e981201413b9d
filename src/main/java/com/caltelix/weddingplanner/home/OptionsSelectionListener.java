/*
 * Handles the options dialog's dismiss callback for the home screen by taking no action, whatever
 * the fromWelcomeScreen flag.
 */
package com.caltelix.weddingplanner.home;

import com.caltelix.weddingplanner.options.DismissListener;

class OptionsSelectionListener implements DismissListener {
    final OptionsClickListener parentListener;

    OptionsSelectionListener(OptionsClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onDismissRequested(boolean fromWelcomeScreen) {

    }
}
