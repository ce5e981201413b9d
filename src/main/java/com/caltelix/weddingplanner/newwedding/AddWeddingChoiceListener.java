/*
 * Maps a click in a three-item choice dialog to an image action for the given option: item 0 opens
 * the camera, item 1 the gallery, item 2 clears the image, and higher indexes do nothing.
 */
package com.caltelix.weddingplanner.newwedding;

import android.content.DialogInterface;

class AddWeddingChoiceListener implements DialogInterface.OnClickListener {
  final AddWeddingActivity activity;
  private final int option;

  AddWeddingChoiceListener(AddWeddingActivity activity, int option) {
    this.activity = activity;
    this.option = option;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == 0) {
      // Option 1 uses request code 25 here and 26 below; any other option uses 23 and 24.
      int code = option == 1 ? 25 : 23;
      activity.launchCamera(code);
    } else if (which == 1) {
      int code = option == 1 ? 26 : 24;
      activity.launchGallery(code);
    } else if (which == 2) {
      activity.clearImage(option);
    }
  }
}
