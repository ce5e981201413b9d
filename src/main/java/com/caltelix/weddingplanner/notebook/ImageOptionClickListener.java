/*
 * Runs the option chosen for one image slot: position 0 starts the camera with request 101,
 * position 1 opens the gallery with request 102, and position 2 clears the slot.
 */
package com.caltelix.weddingplanner.notebook;

import android.content.DialogInterface;
import android.util.Log;

class ImageOptionClickListener implements DialogInterface.OnClickListener {

    final AddNoteDialog dialog;
    private final int imageSlot;

    ImageOptionClickListener(AddNoteDialog dialog, int imageSlot){
        this.dialog = dialog;
        this.imageSlot = imageSlot;
    }

    @Override
    public void onClick(DialogInterface dialog1, int which) {
        // The pickers are not given the slot; onActivityResult reads the dialog's
        // selectedImageSlot, which was set when the slot was tapped.
        if (which == 0) {
            dialog.takePicture(101);
        } else if (which == 1) {
            dialog.pickFromGallery(102);
        } else if (which == 2) {
            dialog.removeImage(imageSlot);
            Log.e("AddNoteDialog", "Image Removing index:" + imageSlot);
        }
    }
}
