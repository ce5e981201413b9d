/*
 * Reloads the contact dialog's roles whenever the roles options dialog asks to close, whether or
 * not anything changed.
 */
package com.caltelix.weddingplanner.contacts;

import com.caltelix.weddingplanner.options.DismissListener;

class RolesDialogCallback implements DismissListener {

    RolesDialogCallback(RolesClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismissRequested(boolean changed) {
        this.parent.fragment.loadRoles();

    }

    final RolesClickListener parent;
}
