/*
 * Turns a plain tap on a list row into opening that row's context menu, the same menu a long press
 * would show.
 */
package com.caltelix.weddingplanner.invitations;

import android.view.View;
import android.widget.AdapterView;

class ContextMenuItemClickListener implements AdapterView.OnItemClickListener {

    final InvitationsViewerFragment fragment;

    ContextMenuItemClickListener(InvitationsViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long id) {
        adapter.showContextMenuForChild(view);
    }
}
