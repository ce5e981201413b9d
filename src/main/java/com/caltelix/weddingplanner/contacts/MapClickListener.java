/*
 * Opens the contact's address in a map app. The five address fields are trimmed, joined by
 * joinAddress, and sent as a geo query through an ACTION_VIEW intent.
 */
package com.caltelix.weddingplanner.contacts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.caltelix.weddingplanner.util.AppUtils;

class MapClickListener implements View.OnClickListener {

    MapClickListener(ContactDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String address = AppUtils.joinAddress(
                fragment.addressLine1Edit.getText().toString().trim(),
                fragment.addressLine2Edit.getText().toString().trim(),
                fragment.cityEdit.getText().toString().trim(),
                fragment.stateEdit.getText().toString().trim(),
                fragment.zipEdit.getText().toString().trim());
        // An empty joined address launches nothing. In the geo URI, 0,0 with a q parameter asks
        // the viewer to search for the encoded address text rather than go to coordinates.
        if (!address.equals("")) {
            String uri = "geo:0,0?q=" + Uri.encode(address);
            fragment.startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(uri)));
        }
    }

    final ContactDialogFragment fragment;
}
