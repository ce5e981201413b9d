/*
 * Receives the ticked row positions when the popup's remove button is pressed.
 */
package com.caltelix.weddingplanner.contactpopup;

import java.util.ArrayList;

public interface ContactSelectionListener {
	public void onContactsSelected(ArrayList seletedContacts);
}
