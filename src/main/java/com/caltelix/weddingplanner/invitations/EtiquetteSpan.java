/*
 * Clickable span that opens the etiquette options dialog, passing the dialog's
 * contactsChangeListener so the dialog can report changes back.
 */
package com.caltelix.weddingplanner.invitations;

import android.app.FragmentManager;
import android.text.style.ClickableSpan;
import android.view.View;

import com.caltelix.weddingplanner.options.OptionType;
import com.caltelix.weddingplanner.options.OptionsDialog;

/**
 * Opens the etiquette options dialog when clicked.
 */
class EtiquetteSpan extends ClickableSpan {

	final NewInvitationDialog fragment;

	EtiquetteSpan(NewInvitationDialog newInvitationDialog) {
		fragment = newInvitationDialog;
	}

	@Override
	public void onClick(View widget) {
		// Uses the fragment's own manager, so the options dialog is shown in the same fragment
		// context.
		FragmentManager fm = fragment.getFragmentManager();
		OptionsDialog od = OptionsDialog.newInstance(OptionType.ETIQUETTE, fragment.contactsChangeListener);
	    od.show(fm, "options_dialog");
	}
}
