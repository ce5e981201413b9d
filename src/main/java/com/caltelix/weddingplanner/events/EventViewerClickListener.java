/*
 * Dispatches taps on the event viewer's controls by view id. Edit and delete act on the fragment's
 * selectedPosition, while the map, email and website icons hand the trimmed text of the matching
 * field to another app or to AppUtils helpers.
 */
package com.caltelix.weddingplanner.events;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.util.AppUtils;

class EventViewerClickListener implements View.OnClickListener {
    final EventsViewerFragment fragment;

    EventViewerClickListener(EventsViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.events_EditBtn:
                fragment.showEventDialog(fragment.selectedPosition);
                break;
            case R.id.events_deleteBtn:
                // The delete confirmation receives the selected position, not an event id, and is
                // shown with an empty tag.
                DeleteEventDialogFragment.newInstance(fragment.selectedPosition).show(fragment.getFragmentManager(), "");
                break;
            case R.id.eventAddressMapIcon: {
                String add = fragment.addressText.getText().toString().trim();
                // A blank address opens nothing; otherwise a geo URI carrying the encoded address
                // as its query is viewed, so "12 Main St" becomes geo:0,0?q=12%20Main%20St.
                if (!add.equals("")) {
                    String url = "geo:0,0?q=" + Uri.encode(add);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    fragment.startActivity(intent);
                }
                break;
            }
            case R.id.eventEmailIcon:
                AppUtils.sendEmail(fragment.getActivity(), fragment.emailText.getText().toString().trim());
                break;
            case R.id.eventWebsiteIcon:
                AppUtils.openWebsite(fragment.getActivity(), fragment.websiteText.getText().toString().trim());
                break;
        }
    }
}
