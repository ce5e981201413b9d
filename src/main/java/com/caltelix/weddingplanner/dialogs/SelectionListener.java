/*
 * Receives the contacts chosen when the selection dialog's save button is tapped.
 */
package com.caltelix.weddingplanner.dialogs;

import com.caltelix.weddingplanner.beans.Contact2;

public interface SelectionListener {

	void onSelected(Contact2[] contacts);

}
