/*
 * Acts on the choice from the photo options list: index 0 takes a new picture with the camera, 1
 * picks one from the gallery, and any other index removes the current photo.
 */
package com.caltelix.weddingplanner.contacts;

import android.content.DialogInterface;
import android.view.View;

class ContactOptionsListener implements DialogInterface.OnClickListener {

    ContactOptionsListener(ContactDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int optionSelected) {
        if (optionSelected == 0) {
            // The temporary photo uri is created first, before launchCamera runs.
            fragment.createTempPhotoUri();
            fragment.launchCamera(17);
        }
        else if (optionSelected == 1) {
            fragment.launchGallery(18);
        }
        else {
            // Removal clears the image flag, data and preview together, and sets imageChanged even
            // though no new image exists.
            fragment.hasImage = false;
            fragment.imageChanged = true;
            fragment.photoHint.setVisibility(View.GONE);
            fragment.photoData = null;
            fragment.clearPhoto();
        }
    }

    final ContactDialogFragment fragment;
}
