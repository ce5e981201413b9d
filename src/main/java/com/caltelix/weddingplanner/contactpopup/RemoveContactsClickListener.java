/*
 * Closes the popup, then hands the ticked positions to the listener given to showAtAnchor.
 */
package com.caltelix.weddingplanner.contactpopup;

import android.view.View;

class RemoveContactsClickListener implements View.OnClickListener {
  final ContactPopup popup;

  RemoveContactsClickListener(ContactPopup popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    popup.dismiss();

    popup.selectionListener.onContactsSelected(popup.selectedContacts);
  }
}
