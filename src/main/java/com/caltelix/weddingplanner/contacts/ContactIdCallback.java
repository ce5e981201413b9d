/*
 * Callback that receives a contact id as a long.
 */
package com.caltelix.weddingplanner.contacts;

public interface ContactIdCallback {
    public void onContactId(long id);
}
