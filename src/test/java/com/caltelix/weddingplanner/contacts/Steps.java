package com.caltelix.weddingplanner.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.billing.BillingHelper;
import com.caltelix.weddingplanner.billing.iab.IabHelper;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.db.AppInitializer;
import com.caltelix.weddingplanner.home.MainScreenActivity;

import org.robolectric.shadows.ShadowDialog;

/** Steps the contacts and gifts tests take like a person: tiles, dialogs, rows, menus. */
public final class Steps {
    private Steps() {
    }

    /** The app keeps its database and billing helper in static fields; release them between tests. */
    public static void cleanup() {
        AppInitializer.closeSharedDatabase();
        if (BillingHelper.getInstance() != null) {
            BillingHelper.getInstance().resetInstance();
        }
        IabHelper.grantForTest(null, null);
    }

    /** Home's Contacts tile, then the first-visit help overlay tapped away. */
    public static ContactsActivity openContacts(MainScreenActivity home) {
        ContactsActivity contacts = AppStart.open(home, R.id.contactsLayout);
        Dialog help = dialogOrNull(contacts, "popup_dialog");
        if (help != null) {
            help.findViewById(R.id.popup_layout).performClick();
            AppStart.idle();
        }
        return contacts;
    }

    public static Dialog dialogOrNull(Activity activity, String tag) {
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getDialog();
    }

    /** The dialog of the dialog fragment shown under this tag. */
    public static Dialog dialog(Activity activity, String tag) {
        Dialog d = dialogOrNull(activity, tag);
        if (d == null) {
            throw new AssertionError("no dialog " + tag);
        }
        return d;
    }

    public static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
        AppStart.idle();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppStart.idle();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks a view of the activity's custom action bar. */
    public static void clickBar(Activity activity, int id) {
        activity.getActionBar().getCustomView().findViewById(id).performClick();
        AppStart.idle();
    }

    /** Opens the action bar's search and types the text. */
    public static void search(Activity activity, String text) {
        clickBar(activity, R.id.action_search);
        ((EditText) activity.getActionBar().getCustomView().findViewById(R.id.txt_search)).setText(text);
        AppStart.idle();
    }

    /** The row view a list shows for a position, after laying the list out. */
    public static View row(AbsListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            throw new AssertionError("no row " + position);
        }
        return row;
    }

    /** A tap on a row opens its context menu; the item is picked there. */
    public static void rowMenu(ListView list, int position, int itemId) {
        View row = row(list, position);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppStart.idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItem(i)).getItemId() == itemId) {
                shadowOf(menu).clickOnItem(i);
                AppStart.idle();
                return;
            }
        }
        throw new AssertionError("no such item in the context menu");
    }

    /** The message of the latest alert dialog. */
    public static String latestAlert() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null ? null : (TextView) d.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** The first column of the first row, as text; null when there is no row. */
    public static String sql(String query, String... args) {
        Cursor c = AppUtils.database.getDatabase().rawQuery(query, args);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public static int count(String table, String where, String... args) {
        return Integer.parseInt(sql("select count(*) from " + table + (where == null ? "" : " where " + where), args));
    }
}
