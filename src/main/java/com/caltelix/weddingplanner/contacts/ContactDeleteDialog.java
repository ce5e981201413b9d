/*
 * Asks the user to confirm removing one contact and, on Yes, deletes it along with the rows tied
 * to it. newInstance stores the id in the arguments under "Id", onCreateDialog reads it back into
 * contactId, and DeleteConfirmListener then calls deleteContact with that field. Each delete runs
 * as its own statement on the shared database, with no transaction around them.
 */
package com.caltelix.weddingplanner.contacts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.database.Cursor;
import android.os.Bundle;

import com.caltelix.weddingplanner.common.AppUtils;

public class ContactDeleteDialog extends DialogFragment {


    /**
     * Set in onCreateDialog from the arguments; it stays 0 when no arguments were supplied.
     */
    int contactId;

    public static ContactDeleteDialog newInstance(int contactId) {
        ContactDeleteDialog f = new ContactDeleteDialog();

        // Supply the contact id as an argument.
        Bundle args = new Bundle();
        args.putInt("Id", contactId);
        f.setArguments(args);

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        if (getArguments() != null) {
            contactId = getArguments().getInt("Id");
        }

        return new AlertDialog.Builder(getActivity())
                .setTitle("Alert")
                .setMessage("Are you sure want delete this contact?")
                .setPositiveButton("Yes", new DeleteConfirmListener(this))
                .setNegativeButton("No",new CancelClickListener(this))
                .create();
    }

    /**
     * The first three deletes read the field, while the later queries use the parameter.
     * DeleteConfirmListener passes the field, so both refer to the same contact.
     */
    final void deleteContact(int contactId) {
        AppUtils.database.execSql(
                "DELETE FROM addcontact where id=" + this.contactId);
        AppUtils.database.execSql("DELETE FROM gifts where person_id=" +
                this.contactId);
        // The contact leaves its invitations first, so an invitation it was alone on is found
        // empty below.
        AppUtils.database.getDatabase().delete("invited_contacts", "contact_id=?",
                new String[]{String.valueOf(this.contactId)});
        // If the contact is an invitation's primary contact, that invitation is deleted when no
        // invited contacts remain for its rsvp_id. Otherwise it passes to the remaining contact
        // with the lowest id, because the query orders by id.
        String query =
                "select primary_contact_id from invitations where primary_contact_id=" +
                 + contactId;
        Cursor cur = AppUtils.database.rawQuery(query);
        if (cur.moveToFirst()) {
            query = "rsvp_id=(select rsvp_id from invitations where primary_contact_id=" +
                    contactId + ")";
            Cursor inviteCur = AppUtils.
                    database.getDatabase().query("invited_contacts",
                    new String[]{"contact_id"}, query, null, null, null, "id");
            if (inviteCur.getCount() <= 0) {
                query = "primary_contact_id=" + contactId;
                AppUtils.database.getDatabase().delete("invitations", query, null);
            }
            else if (inviteCur.moveToFirst()) {
                String uquery = "update invitations set primary_contact_id=" + inviteCur.getInt(0)
                        + " where primary_contact_id=" + contactId;
                AppUtils.database.execSql(uquery);
            }
            inviteCur.close();
        }
        cur.close();
        query = "select id from rsvp_meals where contact_id=" + contactId;
        Cursor attnDel = AppUtils.database.rawQuery(query);
        // Each meal row of the contact removes the attendees whose attnd_meal_id is that id or its
        // negation; meal id 7 matches both 7 and -7.
        while (attnDel.moveToNext()) {
            query = "abs(attnd_meal_id)=abs(" + attnDel.getInt(0) + ")";
            AppUtils.database.getDatabase().delete("attendees", query, null);
        }
    }
}
