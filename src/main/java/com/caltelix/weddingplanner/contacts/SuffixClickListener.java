/*
 * Opens the suffix options dialog over the name dialog. The name dialog is hidden rather than
 * dismissed, so its typed values stay; SuffixCallback shows it again when the options dialog
 * closes.
 */
package com.caltelix.weddingplanner.contacts;

import android.view.View;

import com.caltelix.weddingplanner.options.OptionType;
import com.caltelix.weddingplanner.options.OptionsDialog;

class SuffixClickListener implements View.OnClickListener {
    final ContactNameDialog dialog;
    SuffixClickListener(ContactNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.getDialog().hide();
        OptionsDialog.newInstance(OptionType.SUFFIXES, new SuffixCallback(this)).show(dialog.getFragmentManager(), "option_dialog");
    }
}
