/*
 * Drives the seating planner under Robolectric on a large landscape tablet configuration, through
 * touches, list drags and panel dialogs, and checks the shapes in TabularasaActivity.schedules,
 * the planner's lists and counts, the database and the exported files. Each test reaches the
 * planner from home through Attendees; planner() grants the premium item first, so the table
 * button opens TabularasaActivity, while without that grant the button opens
 * TabularasaLiteActivity. schedules and selectedSchedule are static on the activity, and shape(i)
 * reads them directly. resetBilling before and cleanup after each test keep grants and database
 * rows from reaching the next test. The last group of tests pins down rules the features rest on:
 * seat overflow, seats per side, undo back to the saved plan and undo depth.
 */
package com.caltelix.weddingplanner.tabularasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Environment;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.Ui;
import com.caltelix.weddingplanner.attendees.AttendeesActivity;
import com.caltelix.weddingplanner.beans.Schedule;
import com.caltelix.weddingplanner.billing.iab.IabHelper;
import com.caltelix.weddingplanner.home.MainScreenActivity;
import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

/**
 * The seating planner, opened from the home screen through Attendees' table button, on a tablet
 * screen. After the new-wedding form the couple are the two unseated guests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class SeatingTest {

    /**
     * The product id that planner() grants as bought; a test that doesn't grant it gets the lite
     * screen.
     */
    static final String PREMIUM = "sku_wedding_planner_premium";

    /**
     * Created on first use by attendees() and then reused, so a test can reopen Attendees from the
     * same home after using the planner.
     */
    MainScreenActivity home;

    @Before
    public void freshBilling() {
        AppStart.resetBilling();
    }

    @After
    public void noGrantAndAnEmptyDatabase() {
        AppStart.cleanup();
    }

    AttendeesActivity attendees() {
        // Only the first call builds home; later calls open Attendees again from it.
        if (home == null) {
            home = AppStart.home();
        }
        return AppStart.open(home, R.id.attendeesLayout);
    }

    /** The premium item is granted as bought before the app starts; then the table button. */
    TabularasaActivity planner() {
        // Without this grant the same button opens TabularasaLiteActivity, as the free-version
        // test shows, and the cast below would fail.
        IabHelper.grantForTest(PREMIUM, "YOUR_DEVELOPER_PAYLOAD");
        Activity next = AppStart.open(attendees(), R.id.ab_attendee_table);
        return (TabularasaActivity) next;
    }

    static View canvas(Activity a) {
        return a.findViewById(R.id.drawinglayout);
    }

    /** A touch at (x, y) of the view, delivered through the window as a finger's would be. */
    static void touch(View v, int action, float x, float y) {
        // The view's offset in the window is added to x and y, so the root view routes the event
        // to whatever lies under that point, as it would for a real finger.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        MotionEvent e = MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + y, 0);
        v.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }

    /** Picks a tool and taps the floor plan there. */
    static void place(Activity a, int tool, float x, float y) {
        a.findViewById(tool).performClick();
        touch(canvas(a), MotionEvent.ACTION_DOWN, x, y);
        touch(canvas(a), MotionEvent.ACTION_UP, x, y);
        // idle follows each gesture so that the caller's assertions see its queued effects.
        AppStart.idle();
    }

    /** A finger put down at (x, y), moved by (dx, dy) and lifted. */
    static void drag(Activity a, float x, float y, float dx, float dy) {
        touch(canvas(a), MotionEvent.ACTION_DOWN, x, y);
        // A half-way move comes first so the finger arrives in two steps; e.g. drag(200, 200, 60,
        // 30) passes through (230, 215) and ends at (260, 230).
        touch(canvas(a), MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(canvas(a), MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(canvas(a), MotionEvent.ACTION_UP, x + dx, y + dy);
        AppStart.idle();
    }

    static ListView unseated(Activity a) {
        return (ListView) a.findViewById(R.id.unSeatedListView);
    }

    static ExpandableListView seated(Activity a) {
        return (ExpandableListView) a.findViewById(R.id.seatedExpandableListView);
    }

    /** A long press on a row of the list starts its drag; returns the dragged data. */
    static ClipData longPress(AdapterView<?> list, int position, long id) {
        // Cleared first so a clip left from an earlier drag cannot make the assertion below pass
        // when this press starts none.
        ShadowWindowManagerGlobal.clearLastDragClipData();
        // getChildAt counts only the rows on screen, so the adapter position is shifted by the
        // first visible one; the row must be visible.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The list's own long-click listener is called directly with the row, position and id; any
        // drag it starts is recorded by the shadow.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, id);
        AppStart.idle();
        ClipData data = ShadowWindowManagerGlobal.getLastDragClipData();
        assertNotNull("the long press started no drag", data);
        return data;
    }

    /**
     * Drops the dragged data at (x, y) of the view as the system does: the drag start goes to the
     * whole window, the drop to the view under the finger, then the drag end.
     */
    static void drop(View target, ClipData data, float x, float y) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        View root = target.getRootView();
        // DRAG_STARTED goes to the whole tree first, because a view receives the later drop only
        // if it accepted the drag when it started.
        root.dispatchDragEvent(Ui.dragEvent(DragEvent.ACTION_DRAG_STARTED, 0, 0, data).build());
        // Only the drop carries a position, offset into window coordinates as touch does, so it
        // reaches the view under that point.
        root.dispatchDragEvent(Ui.dragEvent(DragEvent.ACTION_DROP, at[0] + x, at[1] + y, data).build());
        root.dispatchDragEvent(Ui.dragEvent(DragEvent.ACTION_DRAG_ENDED, 0, 0, data).build());
        AppStart.idle();
    }

    /** Drops onto the seated list's row at this flat position. */
    static void dropOnSeatedRow(Activity a, ClipData data, int flatPosition) {
        ExpandableListView list = seated(a);
        // Flat positions count group rows and child rows together: 0 is the first table's header
        // and 1 its first seat.
        View row = list.getChildAt(flatPosition - list.getFirstVisiblePosition());
        // 5 px inside the row's top-left corner, in the list's coordinates through the row's left
        // and top.
        drop(list, data, row.getLeft() + 5, row.getTop() + 5);
    }

    /** A button of the side panel opens its dialog; returns it once the main looper has laid it out. */
    static Dialog panelDialog(Activity a, int buttonId) {
        a.findViewById(buttonId).performClick();
        Dialog dialog = Ui.dialog(a, "title");
        AppStart.idle();
        return dialog;
    }

    static Schedule shape(int index) {
        // Index i is the i-th shape placed, as the tool loop checks by the list's size after each
        // placement.
        return TabularasaActivity.schedules.get(index);
    }

    static String latestAlert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Gives an empty string rather than null when no alert has shown, so callers can call
        // startsWith or contains on the result directly.
        return alert == null ? "" : String.valueOf(shadowOf(alert).getMessage());
    }

    @Test
    public void freeVersionShowsTheUpgradeScreenAndStaysUnpaid() {
        // No grant here, so the table button opens the lite activity.
        Activity lite = AppStart.open(attendees(), R.id.ab_attendee_table);
        assertTrue(lite instanceof TabularasaLiteActivity);
        Dialog upgrade = Ui.fragmentDialog(lite, "in_app_dialog");
        assertNotNull("no upgrade dialog", upgrade);

        // With nothing granted, the purchase ends in the failure alert, and the checks below show
        // the screen neither moves on nor finishes and ads stay on.
        Ui.click(upgrade, R.id.upgrade_now_btn);

        assertTrue(latestAlert(), latestAlert().startsWith("Error: Purchase failed."));
        assertNull(shadowOf(lite).getNextStartedActivity());
        assertFalse(lite.isFinishing());
        assertTrue(new WeddingInfoPrefs(lite).isDisplayingAd());
    }

    @Test
    public void premiumOpensThePlannerWithTheCoupleUnseated() {
        TabularasaActivity planner = planner();
        // The couple from the new-wedding form are both unseated until dropped on a table.
        assertEquals("Unseated : 2", AppStart.text(planner, R.id.unSeatedCounts));
        assertEquals("Seated : 0", AppStart.text(planner, R.id.seatedCounts));
        assertEquals(2, unseated(planner).getAdapter().getCount());
    }

    @Test
    public void eachToolPlacesItsShapeAndUndoRedoStepThroughThem() {
        TabularasaActivity planner = planner();
        int[] tools = { R.id.tablecircle, R.id.tablerectangle, R.id.line, R.id.circle, R.id.rectangle,
                R.id.semicircle, R.id.quatercircle, R.id.triangle, R.id.dancefloor, R.id.star,
                R.id.flower, R.id.light, R.id.textviewtool };
        // kinds[i] is the constant asserted, through getStartHour, for the shape placed by
        // tools[i].
        int[] kinds = { TabularasaConstants.KIND_TABLE, TabularasaConstants.KIND_CIRCLE,
                TabularasaConstants.KIND_QUARTER_ROUND, TabularasaConstants.KIND_RECTANGLE,
                TabularasaConstants.KIND_LINE, TabularasaConstants.KIND_TRIANGLE,
                TabularasaConstants.KIND_SEMI_ROUND, TabularasaConstants.KIND_DANCE_FLOOR,
                TabularasaConstants.KIND_STAR, TabularasaConstants.KIND_FLOWER,
                TabularasaConstants.KIND_LIGHT, TabularasaConstants.KIND_TEXTVIEW,
                TabularasaConstants.KIND_OTHER };
        for (int i = 0; i < tools.length; i++) {
            // Four columns 150 px apart, with a new row every four tools: i = 5 lands at (270,
            // 270) and the last, i = 12, at (120, 570).
            place(planner, tools[i], 120 + (i % 4) * 150, 120 + (i / 4) * 150);
            // Each tap adds exactly one shape.
            assertEquals(i + 1, TabularasaActivity.schedules.size());
            assertEquals(kinds[i], shape(i).getStartHour());
        }
        ListView drawingList = (ListView) planner.findViewById(R.id.draglist);
        // The drawing list has one row per placed shape.
        assertEquals(13, drawingList.getAdapter().getCount());
        // a row dragged off the scrolled list makes its own shape the current one
        drawingList.setSelection(6);
        AppStart.idle();
        // setSelection scrolled the list, so the first visible row is past 0 and stands for
        // shape(first).
        int first = drawingList.getFirstVisiblePosition();
        assertTrue(first > 0);
        // The press is 5 px into the top visible row, child 0, and the lift at y = -40 is above
        // the list, so the row is dragged off it.
        touch(drawingList, MotionEvent.ACTION_DOWN, 5, drawingList.getChildAt(0).getTop() + 5);
        touch(drawingList, MotionEvent.ACTION_UP, 5, -40);
        AppStart.idle();
        // The row under the press, at adapter position first, made its own shape the current one.
        assertSame(shape(first), TabularasaActivity.selectedSchedule);
        // the two tables are the seated list's groups, 8 seats each
        assertEquals(2, seated(planner).getExpandableListAdapter().getGroupCount());
        assertEquals(8, seated(planner).getExpandableListAdapter().getChildrenCount(1));

        // Undo removes the last shape, 13 to 12; the redo below puts back a shape of the same kind
        // at index 12.
        planner.findViewById(R.id.undo).performClick();
        AppStart.idle();
        assertEquals(12, TabularasaActivity.schedules.size());
        planner.findViewById(R.id.redo).performClick();
        AppStart.idle();
        assertEquals(13, TabularasaActivity.schedules.size());
        assertEquals(TabularasaConstants.KIND_OTHER, shape(12).getStartHour());
    }

    @Test
    public void shapesAreMovedResizedAndRotatedByTheirHandles() {
        TabularasaActivity planner = planner();
        place(planner, R.id.rectangle, 200, 200);   // corners 150..250, rotate handle at (200, 110)

        drag(planner, 200, 200, 60, 30);             // the body
        // Dragging the body moves the whole rectangle: left 150 + 60 = 210 and top 150 + 30 = 180,
        // read through getDueDay and getDueMonth.
        assertEquals(210, shape(0).getDueDay());
        assertEquals(180, shape(0).getDueMonth());

        // After the move the bottom-right corner is at (250 + 60, 250 + 30) = (310, 280).
        drag(planner, 310, 280, 40, 20);             // the bottom-right corner
        // Dragging that corner by (40, 20) moves only the right and bottom edges: left stays 210,
        // right becomes 350 and bottom 300.
        assertEquals(210, shape(0).getDueDay());
        assertEquals(350, shape(0).getFlags());
        assertEquals(300, shape(0).getMaxRetries());

        int before = shape(0).getGuestLimit();
        // The handle stays 40 px above the top middle, as (200, 110) did over the top at 150, so
        // it is now at x = (210 + 350) / 2 = 280, y = 180 - 40 = 140.
        drag(planner, 280, 140, 80, 80);             // the rotate handle, towards the right
        // Only a change in getGuestLimit is checked, not a particular angle.
        assertTrue(before != shape(0).getGuestLimit());
    }

    @Test
    public void thePanelEditsTitleNumberSeatsAndColour() {
        TabularasaActivity planner = planner();
        place(planner, R.id.tablecircle, 200, 200);

        // The rename dialog's title and number reach the shape and both label lists, joined as
        // "Rose 7".
        Dialog rename = panelDialog(planner, R.id.renamelayout);
        ((EditText) rename.findViewById(R.id.txtData)).setText("Rose");
        ((EditText) rename.findViewById(R.id.txtId)).setText("7");
        Ui.click(rename, R.id.btnSave);
        assertEquals("Rose", shape(0).getTitle());
        assertEquals(7, shape(0).getIndex());
        assertEquals("Rose 7", planner.groupTitles.get(0));
        assertEquals("Rose 7", planner.listLabels.get(0));

        Dialog seats = panelDialog(planner, R.id.seatlayout);
        ((SeekBar) seats.findViewById(R.id.totalseekbar)).setProgress(5);
        // Progress 5 on the total bar gives the table 5 seats, seen in its items, the seat count
        // and the seated group's children.
        Ui.click(seats, R.id.btnSave);
        assertEquals(5, shape(0).getRepeatCount());
        assertEquals(5, shape(0).getItems().size());
        assertEquals("5", AppStart.text(planner, R.id.seatcount));
        assertEquals(5, seated(planner).getExpandableListAdapter().getChildrenCount(0));

        Dialog colour = panelDialog(planner, R.id.leftColorLayout);
        View square = colour.findViewById(R.id.ambilwarna_viewSatBri);
        // A touch at the top-right corner of the colour square picks a colour other than the one
        // compared against below; it becomes the shape's capacity and the planner's tableColor1.
        touch(square, MotionEvent.ACTION_DOWN, square.getWidth() - 1, 1);
        touch(square, MotionEvent.ACTION_UP, square.getWidth() - 1, 1);
        Ui.click(colour, R.id.btnSave);
        int fill = shape(0).getCapacity();
        assertTrue(Integer.toHexString(fill), fill != 0xFF7BA2E7);
        assertEquals(fill, planner.tableColor1);

        // the panel slides shut and open again from its handle
        View handle = planner.findViewById(R.id.panelHandle);
        // Each click on the handle toggles panelContent between GONE and VISIBLE.
        handle.performClick();
        AppStart.idle();
        assertEquals(View.GONE, planner.findViewById(R.id.panelContent).getVisibility());
        handle.performClick();
        AppStart.idle();
        assertEquals(View.VISIBLE, planner.findViewById(R.id.panelContent).getVisibility());
    }

    @Test
    public void guestsAreSeatedMovedAndUnseatedByDragAndTheSavedSeatingShowsInAttendees() {
        TabularasaActivity planner = planner();
        place(planner, R.id.tablecircle, 200, 200);

        // an unseated guest dropped on the table takes its first seat
        ClipData guest = longPress(unseated(planner), 0, 0);
        // The clip's first item holds the guest's id as text.
        int guestId = Integer.parseInt(guest.getItemAt(0).getText().toString());
        // Dropped on the table's centre, where tablecircle was placed.
        drop(canvas(planner), guest, 200, 200);
        assertEquals("Unseated : 1", AppStart.text(planner, R.id.unSeatedCounts));
        assertEquals("Seated : 1", AppStart.text(planner, R.id.seatedCounts));
        // Seat 0 of the table now holds that id.
        assertEquals(guestId, shape(0).getItem(0));

        // moved within the seated list to the third seat (group row 0, seats from row 1)
        ClipData seatedGuest = longPress(seated(planner), 1,
                ExpandableListView.getPackedPositionForChild(0, 0));
        // Flat row 3 is the third seat, index 2; seat 0 is left empty and reads 0.
        dropOnSeatedRow(planner, seatedGuest, 3);
        assertEquals(0, shape(0).getItem(0));
        assertEquals(guestId, shape(0).getItem(2));

        // the other guest dropped on the seated list's first seat
        ClipData second = longPress(unseated(planner), 0, 0);
        int secondId = Integer.parseInt(second.getItemAt(0).getText().toString());
        // Row 1 is seat index 0, free again since the first guest moved to index 2.
        dropOnSeatedRow(planner, second, 1);
        assertEquals(secondId, shape(0).getItem(0));
        assertEquals("Unseated : 0", AppStart.text(planner, R.id.unSeatedCounts));

        // and dragged back to the unseated list
        ClipData back = longPress(seated(planner), 1, ExpandableListView.getPackedPositionForChild(0, 0));
        // A drop anywhere on the unseated list frees the guest's seat, and both counts go back.
        drop(unseated(planner), back, 10, 10);
        assertEquals(0, shape(0).getItem(0));
        assertEquals("Unseated : 1", AppStart.text(planner, R.id.unSeatedCounts));
        assertEquals("Seated : 1", AppStart.text(planner, R.id.seatedCounts));

        // Saving writes the seating to the attendees table: the one seated guest gets table_no 1
        // and table_name 'Table'.
        Ui.clickBar(planner, R.id.ab_tabula_save);
        assertEquals(1, AppStart.count("attendees", "is_seated=1 and table_no=1 and table_name='Table'"));

        // Reopened from the same home, Attendees shows what was saved.
        AttendeesActivity again = AppStart.open(home, R.id.attendeesLayout);
        ListView filters = (ListView) again.findViewById(R.id.attendee_filters_list);
        String seatedRow = "";
        // The loop starts at row 1 and keeps the value of the filter labelled Seated.
        for (int i = 1; i < filters.getAdapter().getCount(); i++) {
            View row = filters.getAdapter().getView(i, null, filters);
            String label = Ui.text(row, R.id.txt_attendee_filter_text);
            if (label.equals("Seated")) {
                seatedRow = Ui.text(row, R.id.txt_attendee_filter_value);
            }
        }
        assertEquals("1", seatedRow);
        ListView list = (ListView) again.findViewById(R.id.attendees_viewers_listview);
        String tables = "";
        // getView builds each row without laying the list out, so every attendee is read even if
        // off screen; the seated one's table reads "#1 - Table".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            tables += ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_attendee_table)).getText() + ";";
        }
        assertTrue(tables, tables.contains("#1 - Table"));
    }

    @Test
    public void csvExportWritesEachTableWithItsGuests() throws Exception {
        TabularasaActivity planner = planner();
        place(planner, R.id.tablecircle, 200, 200);
        // One guest on one table, so the export has a table row with a seat filled.
        drop(canvas(planner), longPress(unseated(planner), 0, 0), 200, 200);

        shadowOf(planner).clickMenuItem(R.id.menu_export_csv);
        AppStart.idle();

        File csv = new File(Environment.getExternalStorageDirectory(), "Wedding_Planner/seat_arrangement.csv");
        assertTrue(latestAlert(), latestAlert().contains(csv.getAbsolutePath()));
        String[] lines = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8).split("\n");
        assertTrue(lines[0].startsWith("\"Table No\",\"Table Name\",\"Seats\",\"Seat 1\""));
        assertTrue(lines[1], lines[1].startsWith("\"1\",\"Table 1\",\"8\",\"Anna Miller\"")
                || lines[1].startsWith("\"1\",\"Table 1\",\"8\",\"Ben Carter\""));
    }

    @Test
    public void pdfExportWritesThePlanAndShowsItsPath() throws Exception {
        TabularasaActivity planner = planner();
        place(planner, R.id.tablecircle, 200, 200);
        drop(canvas(planner), longPress(unseated(planner), 0, 0), 200, 200);

        shadowOf(planner).clickMenuItem(R.id.menu_export_pdf);
        File pdf = new File(Environment.getExternalStorageDirectory(), "Wedding_Planner/WeddingPlanner_Seat_Arrangement.pdf");
        // The path is checked only once an alert mentioning Export has appeared.
        Ui.waitFor("the export", () -> latestAlert().contains("Export"));
        assertTrue(latestAlert(), latestAlert().contains(pdf.getAbsolutePath()));
        // Only the first five bytes are read; every PDF file begins with %PDF-.
        byte[] head = new byte[5];
        FileInputStream in = new FileInputStream(pdf);
        in.read(head);
        in.close();
        assertEquals("%PDF-", new String(head, StandardCharsets.US_ASCII));
    }

    // ---- rules the jobs rest on ----

    @Test
    public void aGuestDroppedOnATakenSeatTakesTheNextFreeOneAndAFullTableKeepsHimUnseated() {
        TabularasaActivity planner = planner();
        place(planner, R.id.tablecircle, 200, 200);
        // The table is cut to 2 seats so the couple fill it.
        Dialog seats = panelDialog(planner, R.id.seatlayout);
        ((SeekBar) seats.findViewById(R.id.totalseekbar)).setProgress(2);
        Ui.click(seats, R.id.btnSave);

        drop(canvas(planner), longPress(unseated(planner), 0, 0), 200, 200);
        ClipData second = longPress(unseated(planner), 0, 0);
        // The second guest, dropped on the same spot, finds seat 0 taken and goes to seat 1.
        drop(canvas(planner), second, 200, 200);
        assertEquals(Integer.parseInt(second.getItemAt(0).getText().toString()), shape(0).getItem(1));
        assertEquals("Seated : 2", AppStart.text(planner, R.id.seatedCounts));

        seats = panelDialog(planner, R.id.seatlayout);
        ((SeekBar) seats.findViewById(R.id.totalseekbar)).setProgress(1);
        Ui.click(seats, R.id.btnSave);
        // the removed seat's guest goes back to the unseated list, and the full table takes no one
        assertEquals("Unseated : 1", AppStart.text(planner, R.id.unSeatedCounts));
        // The guest dropped on the now full one-seat table stays unseated, and neither count
        // changes.
        drop(canvas(planner), longPress(unseated(planner), 0, 0), 200, 200);
        assertEquals("Unseated : 1", AppStart.text(planner, R.id.unSeatedCounts));
        assertEquals("Seated : 1", AppStart.text(planner, R.id.seatedCounts));
    }

    @Test
    public void aRectangularTableHasTheSeatsOfItsFourSides() {
        TabularasaActivity planner = planner();
        place(planner, R.id.tablerectangle, 300, 300);
        // A new rectangular table starts with 8 seats.
        assertEquals(8, shape(0).getRepeatCount());

        Dialog sides = panelDialog(planner, R.id.seatlayout);
        ((SeekBar) sides.findViewById(R.id.topseekbar)).setProgress(3);
        ((SeekBar) sides.findViewById(R.id.leftseekbar)).setProgress(0);
        // The top is set to 3 seats and the left to 0, read back through getPriority and
        // getOffsetDays; the table's total becomes 7.
        Ui.click(sides, R.id.btnSave);

        assertEquals(3, shape(0).getPriority());
        assertEquals(0, shape(0).getOffsetDays());
        assertEquals(7, shape(0).getRepeatCount());
        assertEquals(7, shape(0).getItems().size());
        assertEquals(7, seated(planner).getExpandableListAdapter().getChildrenCount(0));

        // a guest dropped on the first top seat (a quarter along the 100 px top edge) sits there
        ClipData guest = longPress(unseated(planner), 0, 0);
        // The table centred at (300, 300) has its top edge at y = 300 - 50 = 250 running from x =
        // 250 to 350, so a quarter along is x = 275.
        drop(canvas(planner), guest, 275, 250);
        assertEquals(Integer.parseInt(guest.getItemAt(0).getText().toString()), shape(0).getItem(0));
    }

    @Test
    public void undoingBackToTheStartShowsTheSavedPlanWithTheRestUnseated() {
        TabularasaActivity planner = planner();
        place(planner, R.id.tablecircle, 200, 200);
        drop(canvas(planner), longPress(unseated(planner), 0, 0), 200, 200);
        // The save comes between the guest drop and the circle, so the saved plan holds one table
        // with one guest.
        Ui.clickBar(planner, R.id.ab_tabula_save);
        place(planner, R.id.circle, 500, 200);

        for (int i = 0; i < 3; i++) {
            planner.findViewById(R.id.undo).performClick();
            AppStart.idle();
        }
        // Undone back to the start, the planner shows the saved plan: one shape and its one guest,
        // the other guest still unseated.
        assertEquals(1, TabularasaActivity.schedules.size());
        assertEquals("Seated : 1", AppStart.text(planner, R.id.seatedCounts));
        assertEquals("Unseated : 1", AppStart.text(planner, R.id.unSeatedCounts));
        assertEquals(1, unseated(planner).getAdapter().getCount());
    }

    @Test
    public void undoGoesBackFourStepsAtMost() {
        TabularasaActivity planner = planner();
        // Six circles, each placed as its own step.
        for (int i = 0; i < 6; i++) {
            place(planner, R.id.circle, 100 + i * 120, 150);
        }
        for (int i = 0; i < 5; i++) {
            planner.findViewById(R.id.undo).performClick();
            AppStart.idle();
        }
        // Five undos take off only four shapes, 6 to 2, so undo reaches four steps back at most.
        assertEquals(2, TabularasaActivity.schedules.size());
        planner.findViewById(R.id.redo).performClick();
        AppStart.idle();
        // Redo goes forward one step from there.
        assertEquals(3, TabularasaActivity.schedules.size());
        // a second redo and an undo step one at a time from the step on screen
        planner.findViewById(R.id.redo).performClick();
        AppStart.idle();
        assertEquals(4, TabularasaActivity.schedules.size());
        planner.findViewById(R.id.undo).performClick();
        AppStart.idle();
        assertEquals(3, TabularasaActivity.schedules.size());
    }
}
