/*
 * Wraps Robolectric calls into user-level steps: finding dialog fragments by tag, typing, clicking
 * dialog and action-bar views, choosing list and menu items, picking dates and times, laying out
 * list rows and building drag events. Almost every step ends with AppStart.idle, so the app's
 * reactions on the main looper happen before the next step. Higher steps are built from lower
 * ones; fillEvent, for example, uses type, click, pickDate and pickTime. Failures raise an
 * AssertionError that names what was missing.
 */
package com.caltelix.weddingplanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.view.DragEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test support: the gestures a person makes on the app's screens and dialogs, shared by the parts'
 * tests. Each step runs the main looper afterwards where the app answers on it.
 */
public final class Ui {
    private Ui() {
    }

    /** The dialog of the dialog fragment under this tag, shown or not; null when there is none. */
    public static Dialog fragmentDialog(Activity activity, String tag) {
        // A fragment shown with a commit is added only once pending transactions run, so they are
        // flushed before the lookup.
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getDialog();
    }

    /** The dialog of the dialog fragment shown under this tag, or null when none shows. */
    public static Dialog dialogOrNull(Activity activity, String tag) {
        Dialog dialog = fragmentDialog(activity, tag);
        // A dismissed dialog that is still attached to its fragment counts as none.
        return dialog == null || !dialog.isShowing() ? null : dialog;
    }

    /** The dialog of the dialog fragment shown under this tag. */
    public static Dialog dialog(Activity activity, String tag) {
        Dialog dialog = dialogOrNull(activity, tag);
        if (dialog == null) {
            throw new AssertionError("no dialog " + tag + " showing");
        }
        return dialog;
    }

    /** Types the text into a field of the dialog. */
    public static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
        // setText runs the field's TextWatchers at once; idle then runs anything they posted.
        AppStart.idle();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppStart.idle();
    }

    /** Clicks a view of the activity's custom action bar. */
    public static void clickBar(Activity activity, int id) {
        // Action-bar controls live in the custom view rather than the activity's content, so they
        // are looked up there.
        activity.getActionBar().getCustomView().findViewById(id).performClick();
        AppStart.idle();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the action bar's search and types the text. */
    public static void search(Activity activity, String text) {
        clickBar(activity, R.id.action_search);
        ((EditText) activity.getActionBar().getCustomView().findViewById(R.id.txt_search)).setText(text);
        AppStart.idle();
    }

    /** The row view a list shows for a position, after laying the list out. */
    public static View row(AbsListView list, int position) {
        // Exact specs of 1000x4000 px make the list create row views without a window; rows past
        // 4000 px are not created and fail below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        // The children are only the rows in view, so the adapter position is offset by the first
        // visible one: position 12 with first visible 10 is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            throw new AssertionError("no row " + position);
        }
        return row;
    }

    /** The row of a list at an adapter position, as the screen lays it out. */
    public static View shownRow(ListView list, int position) {
        // Uses the layout the screen itself produced after idle, without forcing a size, so only
        // rows actually in view are found.
        AppStart.idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            throw new AssertionError("no row " + position + " shown");
        }
        return row;
    }

    /** Chooses the item at this place of the latest list dialog (a context menu or an options list). */
    public static void chooseItem(int index) {
        // index counts from 0 in the dialog's item list.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
        AppStart.idle();
    }

    /** Picks the item with this id in the context menu just shown. */
    public static void chooseMenuItem(int itemId) {
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Context menus shown as alert dialogs list MenuItem objects, so each item's id can be
            // read.
            if (((MenuItem) items.getItem(i)).getItemId() == itemId) {
                shadowOf(menu).clickOnItem(i);
                AppStart.idle();
                return;
            }
        }
        throw new AssertionError("no such item in the context menu");
    }

    /** A tap on a row (laid out) opens its context menu; the item with this id is picked there. */
    public static void rowMenu(ListView list, int position, int itemId) {
        View row = row(list, position);
        // performItemClick calls the list's OnItemClickListener with the laid-out row, as a tap
        // would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppStart.idle();
        chooseMenuItem(itemId);
    }

    /** Opens the context menu of a shown row and picks the item with this title. */
    public static void contextMenu(ListView list, int position, String title) {
        // Asks the list to show the context menu for this child view, as a long press would.
        list.showContextMenuForChild(shownRow(list, position));
        AppStart.idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        if (menu == null || !menu.isShowing()) {
            throw new AssertionError("no context menu opened");
        }
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched by their string form, that is, the title as shown.
            if (title.equals(String.valueOf(items.getItem(i)))) {
                shadowOf(menu).clickOnItem(i);
                AppStart.idle();
                return;
            }
        }
        throw new AssertionError("no context menu item " + title);
    }

    /** The message of the latest dialog when it is an alert that shows, else "". */
    public static String latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Non-alert dialogs and dismissed alerts both read as "".
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return "";
        }
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Sets the latest date picker to the day and presses its Done button. */
    public static void pickDate(Calendar day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH and DatePicker.updateDate both count months from 0, so the month passes
        // through unchanged.
        picker.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        AppStart.idle();
    }

    /** Presses Done on the latest time picker. */
    public static void pickTime() {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Accepts whatever time the picker preset, without changing it.
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        AppStart.idle();
    }

    /** Fills the event dialog (from the events screen or another form's Add Event): name, day, time. */
    public static void fillEvent(Dialog event, String name, Calendar day) {
        type(event, R.id.addNewEventsName, name);
        // Each picker opens from its field's click and is confirmed before the next field is
        // clicked.
        click(event, R.id.addNewEventsDate);
        pickDate(day);
        click(event, R.id.addNewEventsTime);
        pickTime();
    }

    /** In an options dialog: "Add New", the name typed, saved. */
    public static void addItem(Activity activity, Dialog options, String name) {
        click(options, R.id.txt_add_new_item);
        // "add_item" is the tag the Add New dialog fragment is shown under; dialog fails if that
        // dialog did not appear.
        Dialog item = dialog(activity, "add_item");
        type(item, R.id.txtData, name);
        click(item, R.id.btnSave);
    }

    /** Adds the name through the options dialog a form opened under this tag, then closes it. */
    public static void addOption(Activity activity, String tag, String name) {
        Dialog options = dialog(activity, tag);
        addItem(activity, options, name);
        // txtClose closes the options dialog after the item is saved.
        click(options, R.id.txtClose);
    }

    /** Long-presses a shown row of a list, which picks it up for a drag. */
    public static void pickUp(ListView list, int position) {
        // Calls the long-click listener directly, skipping the touch timing of a real long press.
        list.getOnItemLongClickListener().onItemLongClick(list, shownRow(list, position), position,
                list.getItemIdAtPosition(position));
    }

    /** A drag event as the system delivers it at (x, y); the data goes with the drop only. */
    public static DragEventBuilder dragEvent(int action, float x, float y, ClipData data) {
        DragEventBuilder event = DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y)
                .setClipDescription(data.getDescription());
        if (action == DragEvent.ACTION_DROP) {
            event.setClipData(data);
        }
        return event;
    }

    /** Runs the main looper until the condition holds (background work runs on real threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Tries up to 250 rounds with 20 ms sleeps, about 5 s plus idling time, before failing;
        // the condition is checked after each idle.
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
}
