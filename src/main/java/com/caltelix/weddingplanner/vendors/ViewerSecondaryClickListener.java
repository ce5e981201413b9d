/*
 * Passes the viewer's trimmed website field to AppUtils.openWebsite, with the hosting activity,
 * when the secondary action is clicked. Unlike the map action, a blank value is passed on as is.
 */
package com.caltelix.weddingplanner.vendors;

import android.view.View;

import com.caltelix.weddingplanner.util.AppUtils;

class ViewerSecondaryClickListener implements View.OnClickListener {

    final VendorsViewerFragment fragment;

    ViewerSecondaryClickListener(VendorsViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String website = fragment.websiteView.getText().toString().trim();
        AppUtils.openWebsite(fragment.getActivity(), website);
    }
}
