package com.caltelix.weddingplanner.invitations;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipDescription;
import android.database.Cursor;
import android.view.DragEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.Contact;
import com.caltelix.weddingplanner.billing.BillingHelper;
import com.caltelix.weddingplanner.billing.iab.IabHelper;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.db.AppInitializer;
import com.caltelix.weddingplanner.util.ContactRepository;

import org.json.JSONArray;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test support for the invitations, RSVP and options tests: contacts in the address book, the
 * gestures a person makes on these screens, and what the database holds.
 */
public final class Invites {
    private Invites() {
    }

    /** The app keeps its database and billing helper in static fields; release them between tests. */
    public static void cleanup() {
        AppInitializer.closeSharedDatabase();
        if (BillingHelper.getInstance() != null) {
            BillingHelper.getInstance().resetInstance();
        }
        IabHelper.grantForTest(null, null);
    }

    /** Stores a contact as the contact form does; an empty street means no address. Returns its id. */
    public static int addContact(String title, String first, String last, String friendOf, String street) {
        Contact c = new Contact(title, first, "", last, "", "", "Male", "Adult", "", null, "555-0100", "",
                street, "", street.isEmpty() ? "" : "Springfield", "", "", "A List", friendOf, "", "Local", "",
                false);
        return (int) ContactRepository.saveContact(c, -1);
    }

    public static InvitationsActivity openInvitations(Activity home) {
        return AppStart.open(home, R.id.invitationLayout);
    }

    public static void clickBar(Activity activity, int id) {
        activity.getActionBar().getCustomView().findViewById(id).performClick();
        AppStart.idle();
    }

    /** The dialog of the dialog fragment shown under this tag. */
    public static Dialog dialog(Activity activity, String tag) {
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        if (fragment == null || fragment.getDialog() == null || !fragment.getDialog().isShowing()) {
            throw new AssertionError("no dialog " + tag + " showing");
        }
        return fragment.getDialog();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppStart.idle();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Opens the new-invitation dialog from the action bar; the one-time tips are acknowledged. */
    public static Dialog newInvitation(InvitationsActivity activity) {
        clickBar(activity, R.id.ab_invi_addnewcon);
        Dialog d = dialog(activity, "new_invitations");
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest instanceof AlertDialog && latest != d && latest.isShowing()) {
            ((AlertDialog) latest).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            AppStart.idle();
        }
        return d;
    }

    /** The row of a list at an adapter position, laid out. */
    public static View row(ListView list, int position) {
        AppStart.idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            throw new AssertionError("no row " + position + " shown");
        }
        return row;
    }

    /**
     * Ticks the contacts at these positions of the left list, long-presses the last one and drops
     * them on the right list; the drag events are what the system delivers.
     */
    public static void moveContacts(Dialog d, int... positions) {
        ListView contacts = (ListView) d.findViewById(R.id.listViewContacts);
        ListView invited = (ListView) d.findViewById(R.id.listViewInvite);
        for (int i = 0; i < positions.length - 1; i++) {
            shadowOf(contacts).performItemClick(positions[i]);
        }
        int last = positions[positions.length - 1];
        contacts.getOnItemLongClickListener().onItemLongClick(contacts, row(contacts, last), last,
                contacts.getItemIdAtPosition(last));
        JSONArray ids = new JSONArray();
        for (int p : positions) {
            ids.put(p);
        }
        ClipDescription description = new ClipDescription("listSource",
                new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN});
        ClipData data = new ClipData(description, new ClipData.Item("0"));
        data.addItem(new ClipData.Item(ids.toString()));
        for (ListView list : new ListView[] {contacts, invited}) {
            list.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, description, null));
        }
        invited.dispatchDragEvent(drag(DragEvent.ACTION_DROP, description, data));
        for (ListView list : new ListView[] {contacts, invited}) {
            list.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, description, null));
        }
        AppStart.idle();
    }

    private static DragEvent drag(int action, ClipDescription description, ClipData data) {
        DragEventBuilder b = DragEventBuilder.newBuilder().setAction(action).setX(5).setY(5)
                .setLocalState("invitation_location").setClipDescription(description).setResult(true);
        if (data != null) {
            b.setClipData(data);
        }
        return b.build();
    }

    /** Creates an invitation for the contacts at these positions of the dialog's contact list. */
    public static void createInvitation(InvitationsActivity activity, int... positions) {
        Dialog d = newInvitation(activity);
        moveContacts(d, positions);
        click(d, R.id.btnCreate);
    }

    public static ListView invitationList(InvitationsActivity activity) {
        return (ListView) activity.findViewById(R.id.listViewInvitations);
    }

    /** Opens the context menu of a list row (a tap does it on these lists) and picks an item. */
    public static void contextMenu(ListView list, int position, String title) {
        list.showContextMenuForChild(row(list, position));
        AppStart.idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        if (menu == null || !menu.isShowing()) {
            throw new AssertionError("no context menu opened");
        }
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(String.valueOf(items.getItem(i)))) {
                shadowOf(menu).clickOnItem(i);
                AppStart.idle();
                return;
            }
        }
        throw new AssertionError("no context menu item " + title);
    }

    /** The message of the latest alert, or null when none shows. */
    public static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return null;
        }
        CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
        return message == null ? null : message.toString();
    }

    /** The first column of the first row of a query, as text; null when there is no row. */
    public static String sql(String query, String... args) {
        Cursor c = AppUtils.database.getDatabase().rawQuery(query, args);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public static long count(String table, String where) {
        return AppUtils.database.countRows(table, where);
    }
}
