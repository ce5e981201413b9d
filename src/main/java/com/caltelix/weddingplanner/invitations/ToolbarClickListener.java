/*
 * Dispatches toolbar taps. The add button opens the invitation editor with id -1, and the home
 * button finishes the activity; other views are ignored.
 */
package com.caltelix.weddingplanner.invitations;

import android.view.View;

import com.caltelix.weddingplanner.R;

class ToolbarClickListener implements View.OnClickListener {

    final InvitationsViewerFragment fragment;

    ToolbarClickListener(InvitationsViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ab_invi_addnewcon) {
            fragment.showInvitationEditor(-1);
        } else if (view.getId() == R.id.ab_invi_home) {
            fragment.getActivity().finish();
        }
    }
}
