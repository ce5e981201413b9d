package com.caltelix.weddingplanner.contacts;

import android.view.View;
import android.widget.AdapterView;

/**
 * Turns a tap on a contact row into that row's context menu by asking the list to show it for the
 * tapped child; the fragment field is never read.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {

    ContactItemClickListener(ContactsViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        parent.showContextMenuForChild(view);
    }

    final ContactsViewerFragment fragment;
}
