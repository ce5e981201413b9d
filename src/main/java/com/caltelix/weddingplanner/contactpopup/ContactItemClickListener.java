/*
 * Toggles the tapped row in the popup's selection, mirrors that in the list's checked state, then
 * refreshes the count label.
 */
package com.caltelix.weddingplanner.contactpopup;

import android.view.View;
import android.widget.AdapterView;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
  final ContactPopup popup;

  ContactItemClickListener(ContactPopup popup) {
    this.popup = popup;
  }

  @Override
  public void onItemClick(AdapterView parent, View v, int position, long id) {
    
    if (popup.selectedContacts.contains(position)) {
      // Boxing the position makes remove() drop the matching element rather than the element at
      // that index.
      popup.selectedContacts.remove(Integer.valueOf(position));
      popup.listView.setItemChecked(position, false);
    } else {
      popup.selectedContacts.add(position);
      popup.listView.setItemChecked(position, true);
    }
    popup.updateCountLabel();
  }
}
