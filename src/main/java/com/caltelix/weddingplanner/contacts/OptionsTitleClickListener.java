package com.caltelix.weddingplanner.contacts;

import android.view.View;

import com.caltelix.weddingplanner.options.OptionType;
import com.caltelix.weddingplanner.options.OptionsDialog;

/**
 * Opens the options dialog for titles. When that dialog asks to close, TitlesDialogCallback
 * reaches the contact dialog through this listener's fragment field and reloads the titles.
 */
class OptionsTitleClickListener implements View.OnClickListener {

    OptionsTitleClickListener(ContactDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OptionsDialog dialog = OptionsDialog.newInstance(OptionType.TITLES,
                new TitlesDialogCallback(this));
        dialog.show(fragment.getFragmentManager(), "options_dialog");
    }

    final ContactDialogFragment fragment;
}
