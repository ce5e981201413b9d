/*
 * When an options screen is dismissed, accepted or not, reloads the envelope choice into the
 * dialog's contact selector, redraws its primary display and refreshes the greeting link.
 */
package com.caltelix.weddingplanner.invitations;

import com.caltelix.weddingplanner.options.DismissListener;

class FilterChangeListener implements DismissListener {
	final NewInvitationDialog fragment;

	FilterChangeListener(NewInvitationDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismissRequested(boolean accepted) {
		fragment.contactSelector.loadEnvelopeId();
		fragment.contactSelector.refreshPrimaryDisplay();

		fragment.updateGreetingLink();
	}
}
