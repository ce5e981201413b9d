/*
 * Imitates what a person does on the hotels screen and the screens near it: opening a screen from
 * the options menu, dragging a list row onto another list, finding a guest's row, and taking a
 * guest off through a row's popup. Every action ends with AppStart.idle(), so posted work has
 * finished before the caller asserts. dragRow builds the drag events itself and dispatches them
 * straight to the target view, after picking the row up with a long press.
 */
package com.caltelix.weddingplanner.hotels;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.Ui;
import com.caltelix.weddingplanner.attendees.Attendee;

import org.robolectric.RuntimeEnvironment;

/**
 * Test support for the hotels, flights and map screens: the gestures a person makes on them.
 */
public final class Gestures {
    private Gestures() {
    }

    /** Picks an item of the options menu, then starts the screen it asked for. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openFromMenu(Activity from, int itemId) {
        // The click only records the intent the item started. The new screen is then built from
        // that intent by AppStart.start.
        shadowOf(from).clickMenuItem(itemId);
        AppStart.idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        // No started intent means the item opened no screen, which fails the test at once instead
        // of returning null.
        if (next == null) {
            throw new AssertionError("the menu item opened nothing");
        }
        return (T) AppStart.start(next);
    }

    /**
     * Long-presses a row of one list to pick it up and drops it on a row of another list (or on
     * any view, at a point inside it).
     */
    public static void dragRow(ListView from, int position, View target, int x, int y) {
        Ui.pickUp(from, position);
        // The clip carries the "contact_tag" label and the dragged row's position as plain text,
        // so a drop handler can tell which row was dragged.
        ClipDescription description = new ClipDescription("contact_tag",
                new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN});
        ClipData data = new ClipData(description, new ClipData.Item(String.valueOf(position)));
        // The events follow a real drag in order: started, entered, location, drop, ended. All are
        // sent at the same point, which must lie inside the target.
        int[] actions = {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED,
            DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED};
        for (int action : actions) {
            target.dispatchDragEvent(Ui.dragEvent(action, x, y, data).build());
        }
        AppStart.idle();
    }

    /** Drops a row of one list onto a row of another list. */
    public static void dragRowOntoRow(ListView from, int position, ListView to, int targetPosition) {
        // getHitRect gives the row's rectangle in the list's coordinates, so its center is a point
        // on that row for the drop.
        Rect hit = new Rect();
        Ui.shownRow(to, targetPosition).getHitRect(hit);
        dragRow(from, position, to, hit.centerX(), hit.centerY());
    }

    /** The place in the hotels screen's list of guests to be housed of the one with this first name. */
    public static int guestPosition(HotelsActivity hotels, String firstName) {
        // Scans the screen's attendees list in order, casting each entry to Attendee; the first
        // first-name match wins.
        for (int i = 0; i < hotels.attendees.size(); i++) {
            if (((Attendee) hotels.attendees.get(i)).getContact().firstName.equals(firstName)) {
                return i;
            }
        }
        throw new AssertionError(firstName + " is not to be housed");
    }

    /** Taps the remove icon of a row of a hotels or flights list; returns the popup of its guests. */
    public static PopupWindow removePopup(ListView list, int position) {
        Ui.shownRow(list, position).findViewById(R.id.txtRemoveContact).performClick();
        AppStart.idle();
        // The popup is not part of the activity's views, so it is fetched as the application's
        // latest popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** In that popup: the first guest picked, then Remove. */
    public static void removeFirstGuest(PopupWindow popup) {
        ListView picks = (ListView) popup.getContentView().findViewById(R.id.tracks);
        // Passing row 0's view and its item id makes the click act like a tap that picks that
        // guest before Remove is pressed.
        picks.performItemClick(Ui.shownRow(picks, 0), 0, picks.getItemIdAtPosition(0));
        popup.getContentView().findViewById(R.id.txtRemoveContacts).performClick();
        AppStart.idle();
    }
}
