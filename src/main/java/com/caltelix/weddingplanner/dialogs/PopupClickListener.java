/*
 * Dismisses the popup on tap and, for key 0 or 1, sets the home-loaded or contact-loaded flag in
 * UserPrefs; any other key only dismisses.
 */
package com.caltelix.weddingplanner.dialogs;

import android.view.View;

import com.caltelix.weddingplanner.prefs.UserPrefs;

class PopupClickListener implements View.OnClickListener {
    final PopupDialogFragment fragment;

    PopupClickListener(PopupDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int key = fragment.getArguments().getInt("key");
        if (key == 0) {
            new UserPrefs(fragment.getActivity()).setHomeLoaded(true);
        } else if (key == 1) {
            new UserPrefs(fragment.getActivity()).setContactLoaded(true);
        }
        fragment.dismiss();
    }
}
