/*
 * Callback receiving a list position and the contacts newly chosen for it.
 */
package com.caltelix.weddingplanner.adapters;

import java.util.ArrayList;

public interface ContactsChangeListener
{
    public void onContactsChanged(int position, ArrayList contacts);
}
