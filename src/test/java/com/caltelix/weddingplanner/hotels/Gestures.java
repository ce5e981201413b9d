package com.caltelix.weddingplanner.hotels;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelix.weddingplanner.AppStart;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test support for the hotels, flights and map screens: the gestures a person makes on them.
 */
public final class Gestures {
    private Gestures() {
    }

    /** Picks an item of the options menu, then starts the screen it asked for. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openFromMenu(Activity from, int itemId) {
        shadowOf(from).clickMenuItem(itemId);
        AppStart.idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("the menu item opened nothing");
        }
        return (T) AppStart.start(next);
    }

    /** Clicks a view of the action bar's custom view. */
    public static void clickActionBar(Activity activity, int viewId) {
        activity.getActionBar().getCustomView().findViewById(viewId).performClick();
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

    public static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppStart.idle();
    }

    /** The message of the latest alert, or null when none shows. */
    public static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof android.app.AlertDialog) || !dialog.isShowing()) {
            return null;
        }
        CharSequence message = shadowOf((android.app.AlertDialog) dialog).getMessage();
        return message == null ? null : message.toString();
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

    /** Long-presses a row and picks the item with this title in the context menu that opens. */
    public static void contextMenu(ListView list, int position, String title) {
        list.showContextMenuForChild(row(list, position));
        AppStart.idle();
        android.app.AlertDialog menu = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (menu == null || !menu.isShowing()) {
            throw new AssertionError("no context menu opened");
        }
        android.widget.ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(String.valueOf(items.getItem(i)))) {
                shadowOf(menu).clickOnItem(i);
                AppStart.idle();
                return;
            }
        }
        throw new AssertionError("no context menu item " + title);
    }

    /**
     * Long-presses a row of one list to pick it up and drops it on a row of another list (or on
     * any view, at a point inside it).
     */
    public static void dragRow(ListView from, int position, View target, int x, int y) {
        View picked = row(from, position);
        from.getOnItemLongClickListener().onItemLongClick(from, picked, position, from.getItemIdAtPosition(position));
        ClipDescription description = new ClipDescription("contact_tag",
                new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN});
        ClipData data = new ClipData(description, new ClipData.Item(String.valueOf(position)));
        int[] actions = {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED,
            DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED};
        for (int action : actions) {
            DragEventBuilder event = DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y)
                    .setClipDescription(description);
            if (action == DragEvent.ACTION_DROP) {
                event.setClipData(data);
            }
            target.dispatchDragEvent(event.build());
        }
        AppStart.idle();
    }

    /** Drops a row of one list onto a row of another list. */
    public static void dragRowOntoRow(ListView from, int position, ListView to, int targetPosition) {
        Rect hit = new Rect();
        row(to, targetPosition).getHitRect(hit);
        dragRow(from, position, to, hit.centerX(), hit.centerY());
    }

    /** Runs the main looper until the condition holds (background tasks run on real threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 250; i++) {
            AppStart.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The app keeps its database in a static field; release it between tests. */
    public static void cleanup() {
        com.caltelix.weddingplanner.db.AppInitializer.closeSharedDatabase();
    }

    public static long count(String table, String where) {
        return com.caltelix.weddingplanner.common.AppUtils.database.countRows(table, where);
    }
}
