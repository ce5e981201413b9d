/*
 * Passes the viewer's trimmed email field to AppUtils.sendEmail, with the hosting activity, when
 * the primary action is clicked. Unlike the map action, a blank value is passed on as is.
 */
package com.caltelix.weddingplanner.vendors;

import android.view.View;

import com.caltelix.weddingplanner.util.AppUtils;

class ViewerPrimaryClickListener implements View.OnClickListener {

    final VendorsViewerFragment fragment;

    ViewerPrimaryClickListener(VendorsViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String email = fragment.emailView.getText().toString().trim();
        AppUtils.sendEmail(fragment.getActivity(), email);
    }
}
