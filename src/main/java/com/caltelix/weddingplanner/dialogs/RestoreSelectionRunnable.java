/*
 * Calls restoreChecks on the dialog when the Handler post fires, 100 ms after the adapter is set.
 */
package com.caltelix.weddingplanner.dialogs;

class RestoreSelectionRunnable implements Runnable {
    final ContactSelectDialogFragment dialog;

    RestoreSelectionRunnable(ContactSelectDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.restoreChecks();
    }
}
