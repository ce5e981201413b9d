/*
 * Opens the options dialog from the home screen, preset to the meal option type, and hands it a
 * selection listener that keeps a link back to this click listener.
 */
package com.caltelix.weddingplanner.home;

import android.view.View;

import com.caltelix.weddingplanner.options.OptionType;
import com.caltelix.weddingplanner.options.OptionsDialog;

class OptionsClickListener implements View.OnClickListener {
    final MainScreenActivity activity;

    OptionsClickListener(MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        OptionsDialog dialog = OptionsDialog.newInstance(
                OptionType.MEAL,
                new OptionsSelectionListener(this));
        dialog.show(activity.getFragmentManager(), "options");
    }
}
