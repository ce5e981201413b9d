/*
 * Callback that receives the tapped view and the InvitationFilter it maps to.
 */
package com.caltelix.weddingplanner.adapters;

import android.view.View;

import com.caltelix.weddingplanner.invitations.InvitationFilter;

public interface FilterSelectionListener {
	void onFilterSelected(View v, InvitationFilter filter);
}
