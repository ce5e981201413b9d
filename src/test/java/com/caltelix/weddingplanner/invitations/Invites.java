/*
 * Drives the invitation screens the way a person would, for the invitations, options and RSVP
 * tests. Contacts are written straight through the contact repository, not through the contact
 * form's screens. An invitation is made in a fixed order: open the new-invitation dialog, drag
 * contacts from its left list to its right list, then press create. createInvitation chains those
 * three steps, and moveContacts ends by idling so the drop is handled before create is clicked.
 * Positions are always row positions in the dialog's contact list, never contact ids.
 */
package com.caltelix.weddingplanner.invitations;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.view.DragEvent;
import android.widget.ListView;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.Ui;
import com.caltelix.weddingplanner.beans.Contact;
import com.caltelix.weddingplanner.util.ContactRepository;

import org.json.JSONArray;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test support for the invitations, RSVP and options tests: contacts in the address book and the
 * gestures a person makes on the invitation screens.
 */
public final class Invites {
    private Invites() {
    }

    /** Stores a contact as the contact form does; an empty street means no address. Returns its id. */
    public static int addContact(String title, String first, String last, String friendOf, String street) {
        // Only the street decides whether the contact has an address. An empty street also leaves
        // the city empty, while any non-empty street gets the city "Springfield".
        Contact c = new Contact(title, first, "", last, "", "", "Male", "Adult", "", null, "555-0100", "",
                street, "", street.isEmpty() ? "" : "Springfield", "", "", "A List", friendOf, "", "Local", "",
                false);
        // The repository returns a long, which is narrowed to int here.
        return (int) ContactRepository.saveContact(c, -1);
    }

    public static InvitationsActivity openInvitations(Activity home) {
        return AppStart.open(home, R.id.invitationLayout);
    }

    /** Opens the new-invitation dialog from the action bar; the one-time tips are acknowledged. */
    public static Dialog newInvitation(InvitationsActivity activity) {
        Ui.clickBar(activity, R.id.ab_invi_addnewcon);
        Dialog d = Ui.dialog(activity, "new_invitations");
        // The tips alert is recognised as the latest dialog only when it is an AlertDialog, is not
        // d itself and is still showing. When no tips appear, nothing is clicked.
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest instanceof AlertDialog && latest != d && latest.isShowing()) {
            ((AlertDialog) latest).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            AppStart.idle();
        }
        return d;
    }

    /**
     * Ticks the contacts at these positions of the left list, long-presses the last one and drops
     * them on the right list; the drag events are what the system delivers.
     */
    public static void moveContacts(Dialog d, int... positions) {
        ListView contacts = (ListView) d.findViewById(R.id.listViewContacts);
        ListView invited = (ListView) d.findViewById(R.id.listViewInvite);
        // Every position except the last is ticked by an item click, and the last one is picked up
        // by the long press instead. With a single position, as in createInvitation(inv, 0), the
        // loop runs zero times. An empty array fails on positions[-1].
        for (int i = 0; i < positions.length - 1; i++) {
            shadowOf(contacts).performItemClick(positions[i]);
        }
        int last = positions[positions.length - 1];
        Ui.pickUp(contacts, last);
        // The clip carries a first item "0" and a second item holding a JSON array of every
        // position, so positions 0 and 1 give "[0,1]".
        JSONArray ids = new JSONArray();
        for (int p : positions) {
            ids.put(p);
        }
        ClipDescription description = new ClipDescription("listSource",
                new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN});
        ClipData data = new ClipData(description, new ClipData.Item("0"));
        data.addItem(new ClipData.Item(ids.toString()));
        // The order follows a real drag: STARTED goes to both lists, the DROP goes only to the
        // invited list, and ENDED goes to both lists.
        for (ListView list : new ListView[] {contacts, invited}) {
            list.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, data));
        }
        invited.dispatchDragEvent(drag(DragEvent.ACTION_DROP, data));
        for (ListView list : new ListView[] {contacts, invited}) {
            list.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, data));
        }
        AppStart.idle();
    }

    /** A drag event of the invitation dialog's lists; the data goes with the drop only. */
    private static DragEvent drag(int action, ClipData data) {
        // Every event is placed at point (5, 5) with the local state "invitation_location" and the
        // result true.
        return Ui.dragEvent(action, 5, 5, data).setLocalState("invitation_location").setResult(true).build();
    }

    /** Creates an invitation for the contacts at these positions of the dialog's contact list. */
    public static void createInvitation(InvitationsActivity activity, int... positions) {
        Dialog d = newInvitation(activity);
        moveContacts(d, positions);
        Ui.click(d, R.id.btnCreate);
    }

    public static ListView invitationList(InvitationsActivity activity) {
        return (ListView) activity.findViewById(R.id.listViewInvitations);
    }
}
