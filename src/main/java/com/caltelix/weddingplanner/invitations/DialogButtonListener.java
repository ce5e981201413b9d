/*
 * Handles the new-invitation dialog's buttons: Close dismisses it, and the create button saves in
 * a mode chosen from its own caption.
 */
package com.caltelix.weddingplanner.invitations;

import android.view.View;
import android.widget.Button;

import com.caltelix.weddingplanner.R;

class DialogButtonListener implements View.OnClickListener {

    final NewInvitationDialog dialog;

    DialogButtonListener(NewInvitationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnClose) {
            dialog.dismiss();
        } else if (view.getId() == R.id.btnCreate) {
            String buttonText = ((Button) view).getText().toString().trim();
            // The caption set by loadArguments decides the mode: the createButton text saves as
            // new (0), and the save text saves as an edit (1). Any other caption does nothing.
            if (buttonText.equalsIgnoreCase(dialog.getString(R.string.createButton))) {
                dialog.saveInvitation(0);
            } else if (buttonText.equalsIgnoreCase(dialog.getString(R.string.save))) {
                dialog.saveInvitation(1);
            }
        }
    }
}
