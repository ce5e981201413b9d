/*
 * Validates the add/edit event form and writes it through ContactRepository: an argument id of -1
 * inserts, any other id updates. Checks run in a fixed order (name present, name unique, date,
 * time, email, website) and only the first failure is shown as an alert, leaving the dialog open.
 * After a successful save the keyboard is hidden and the dialog closed. Then either the static
 * callback or the list and viewer refresh is notified.
 */
package com.caltelix.weddingplanner.events;

import android.view.View;

import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.ContactRepository;

class SaveEventListener implements View.OnClickListener {
    final AddEventDialogFragment dialog;

    SaveEventListener(AddEventDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Without arguments there is no id to choose between insert and update, so nothing is
        // saved.
        if (dialog.getArguments() == null) {
            return;
        }
        dialog.eventId = dialog.getArguments().getInt("event_id");
        String eventName = dialog.nameEdit.getText().toString().trim();
        String address = dialog.addressEdit.getText().toString().trim();
        String contactNumber = dialog.phoneEdit.getText().toString().trim();
        String contactFax = dialog.faxEdit.getText().toString().trim();
        String contactEmail = dialog.emailEdit.getText().toString().trim();
        String contactWebsite = dialog.websiteEdit.getText().toString().trim();
        String contactName = dialog.contactsEdit.getText().toString().trim();
        String comments = dialog.commentsEdit.getText().toString().trim();

        if (eventName.equals("")) {
            AppUtils.showAlertWithTitle(dialog.getActivity(), "", "Please add 'Event Name'.");
            return;
        }

        // A new event needs a name no other event uses; an edit excludes its own id, so keeping
        // the same name passes.
        if (dialog.eventId == -1 && ContactRepository.eventExists(eventName)) {
            AppUtils.showAlertWithTitle(dialog.getActivity(), "Alert", "Entered event name already exist. Please enter any other name.");

        } else if (dialog.eventId != -1 && ContactRepository.eventExistsExcluding(eventName, dialog.eventId)) {
            AppUtils.showAlertWithTitle(dialog.getActivity(), "Alert", "Entered event name already exist. Please enter any other name.");

        } else if (dialog.eventTime == 0L || dialog.dateText.getText().toString().trim().equalsIgnoreCase("set date")) {
            AppUtils.showAlertWithTitle(dialog.getActivity(), "", "Please add event date and time.");

        } else if (dialog.timeText.getText().toString().trim().equalsIgnoreCase("set time")) {
            AppUtils.showAlertWithTitle(dialog.getActivity(), "", "Please add event time");
        } else if (!contactEmail.equals("") && !AppUtils.isValidEmail(contactEmail)) {
            AppUtils.showAlertWithTitle(dialog.getActivity(), "Alert", "Enter a valid e-mail address.");
        } else if (!contactWebsite.equals("") && !AppUtils.isValidUrl(contactWebsite)) {
            AppUtils.showAlertWithTitle(dialog.getActivity(), "Alert", "Enter a valid website address.");
        } else {
            if (dialog.eventId != -1) {
                int id = dialog.eventId;

                ContactRepository.updateEvent(eventName, dialog.eventTime, address, contactName,
                        contactNumber, contactFax, contactEmail, contactWebsite, comments, id);

                // The wedding event is matched either by id 1 or by a name equal to wedding in any
                // case.
                if (id == 1 || eventName.equalsIgnoreCase("wedding")) {
                    // The wedding event's address is also stored as the wedding venue
                    WeddingInfoPrefs weddingInfoPrefs = new WeddingInfoPrefs(dialog.getActivity());
                    weddingInfoPrefs.setVenue(address);
                }

                // An edit keeps the list's current selection.
                dialog.refreshAfterSave(false);
                dialog.hideKeyboard(null);
                dialog.dismiss();
            } else {
                // The returned id goes to the callback as is; without a callback, the list is
                // refreshed only when the id is positive.
                int id = ContactRepository.insertEvent(eventName, dialog.eventTime, address, contactName,
                        contactNumber, contactFax, contactEmail, contactWebsite, comments);
                // Here the dialog is dismissed before any refresh or callback, the reverse of the
                // edit branch.
                dialog.hideKeyboard(null);
                dialog.dismiss();
                if (AddEventDialogFragment.callback != null) {
                    AddEventDialogFragment.callback.onEventSaved(id);
                } else if (id > 0) {
                    dialog.refreshAfterSave(true);
                }
                // Cleared so the callback serves only this insert and a later dialog opened
                // through newInstance does not call it.
                AddEventDialogFragment.callback = null;
            }
        }
    }
}
