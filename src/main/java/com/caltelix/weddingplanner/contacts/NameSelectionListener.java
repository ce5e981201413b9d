package com.caltelix.weddingplanner.contacts;

import com.caltelix.weddingplanner.beans.Contact;

/**
 * Callback for a name chosen in the name dialog, delivered as a Contact holding the name parts.
 */
public interface NameSelectionListener {
    public void onNameSelected(Contact cont);
}
