/*
 * Opens the options dialog for roles. When that dialog asks to close, RolesDialogCallback reaches
 * the contact dialog through this listener's fragment field and reloads the roles.
 */
package com.caltelix.weddingplanner.contacts;

import android.view.View;

import com.caltelix.weddingplanner.options.OptionType;
import com.caltelix.weddingplanner.options.OptionsDialog;

class RolesClickListener implements View.OnClickListener {

    RolesClickListener(ContactDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OptionsDialog dialog = OptionsDialog.newInstance(OptionType.ROLES,
                new RolesDialogCallback(this));
        dialog.show(fragment.getFragmentManager(), "options_dialog");
    }

    final ContactDialogFragment fragment;
}
