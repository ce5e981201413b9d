/*
 * Button handler that closes the dialog it was clicked in and does nothing else.
 */
package com.caltelix.weddingplanner.newwedding;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
  final AddWeddingActivity activity;

  DismissDialogListener(AddWeddingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
