/*
 * Click listener that dismisses the given BudgetEstimateDialogFragment whenever its view is
 * clicked.
 */
package com.caltelix.weddingplanner.budget;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final BudgetEstimateDialogFragment dialog;
    DialogDismissListener(BudgetEstimateDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
