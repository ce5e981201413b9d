/*
 * Opens the viewer's address in a map app through a geo: intent, but only when the address field
 * is not blank.
 */
package com.caltelix.weddingplanner.vendors;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MapLocationClickListener implements View.OnClickListener {

    final VendorsViewerFragment fragment;

    MapLocationClickListener(VendorsViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String address = fragment.addressView.getText().toString().trim();

        if (!address.equals("")) {
            // The 0,0 coordinates with a q parameter ask the map app to search for the address.
            // Uri.encode escapes spaces and punctuation, so "1 Main St" becomes "1%20Main%20St".
            String uri = "geo:0,0?q=" + Uri.encode(address);
            fragment.startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(uri)));
        }
    }
}
