/*
 * Turns a touch into a new shape at the touch point for the current tool, or clears the selection
 * when no shape kind is chosen. The tool id in the static selectedPosition picks a label, kind,
 * colours and seat list, which go into a new Schedule. That schedule backs a new ShapeEditorView
 * on the drawing layout, is added to the static schedules list and gets a row in the item list.
 * Table kinds also take a table number and a group in the seated expandable list. Afterwards the
 * pointer tool is reselected, so each pick of a tool places one shape.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.view.MotionEvent;
import android.view.View;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.Schedule;
import com.caltelix.weddingplanner.tabularasa.views.ShapeEditorView;

import java.util.ArrayList;

class ToolTouchListener implements View.OnTouchListener {
    final TabularasaActivity activity;

    ToolTouchListener(TabularasaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // These coordinates are relative to the touched view and are passed straight to the
        // ShapeEditorView constructor.
        float ev_x = event.getX();
        float ev_y = event.getY();
        int seatCount = 0;
        // Stays the label only when the tool id matches no case.
        String scheduleName = "No tool selected...";
        // Each case sets the kind and copies that tool's colours into styleA, styleB or styleC.
        // Fields a case doesn't assign, including seats and usually styleC, keep their earlier
        // values and still go into the new Schedule; an unmatched id also leaves selectedKind
        // unchanged.
        switch (TabularasaActivity.selectedPosition) {
            case R.id.pointer:
                scheduleName = TabularasaConstants.POINTER_LABEL;
                activity.selectedKind = TabularasaConstants.KIND_NONE;
                break;
            case R.id.line:
                scheduleName = TabularasaConstants.LINE_LABEL;
                activity.selectedKind = TabularasaConstants.KIND_QUARTER_ROUND;
                activity.styleC = activity.lineColor;
                break;
            case R.id.rectangle:
                scheduleName = TabularasaConstants.RECTANGLE_LABEL;
                activity.selectedKind = TabularasaConstants.KIND_LINE;
                activity.styleA = activity.quarterRoundColor1;
                activity.styleB = activity.quarterRoundColor2;
                break;
            case R.id.circle:
                scheduleName = TabularasaConstants.CIRCLE_LABEL;
                activity.selectedKind = TabularasaConstants.KIND_RECTANGLE;
                activity.styleA = activity.rectangleColor1;
                activity.styleB = activity.rectangleColor2;
                break;
            case R.id.triangle:
                scheduleName = TabularasaConstants.TRIANGLE_LABEL;
                activity.selectedKind = TabularasaConstants.KIND_DANCE_FLOOR;
                activity.styleA = activity.danceFloorColor1;
                activity.styleB = activity.danceFloorColor2;
                break;
            case R.id.star:
                scheduleName = TabularasaConstants.STAR_LABEL;
                activity.selectedKind = TabularasaConstants.KIND_FLOWER;
                activity.styleA = activity.flowerColor1;
                activity.styleB = activity.flowerColor2;
                break;
            case R.id.flower:
                scheduleName = TabularasaConstants.FLOWER_LABEL;
                activity.selectedKind = TabularasaConstants.KIND_LIGHT;
                activity.styleA = activity.lightColor1;
                activity.styleB = activity.lightColor2;
                seatCount = 4;
                break;
            case R.id.light:
                scheduleName = TabularasaConstants.LIGHT_LABEL;
                activity.selectedKind = TabularasaConstants.KIND_TEXTVIEW;
                activity.styleA = activity.textViewColor1;
                activity.styleB = activity.textViewColor2;
                activity.styleC = activity.textViewColor3;
                break;
            case R.id.textviewtool:
                scheduleName = TabularasaConstants.TEXTVIEW_LABEL;
                activity.selectedKind = TabularasaConstants.KIND_OTHER;
                activity.styleC = activity.otherColor;
                break;
            case R.id.tablecircle:
                scheduleName = TabularasaConstants.TABLE_LABEL;
                activity.selectedKind = TabularasaConstants.KIND_TABLE;
                seatCount = activity.circleSeatCount;
                // A fresh list of seatCount zeros, e.g. circleSeatCount 8 gives eight 0 entries,
                // so the list handed to an earlier schedule is not refilled here.
                activity.seats = new ArrayList<Integer>();
                for (int i = 0; i < seatCount; i++) {
                    activity.seats.add(0);
                }
                activity.styleA = activity.tableColor1;
                activity.styleB = activity.tableColor2;
                break;
            case R.id.tablerectangle:
                scheduleName = TabularasaConstants.TABLE_TAG;
                activity.selectedKind = TabularasaConstants.KIND_CIRCLE;
                seatCount = activity.rectSeatCount;
                activity.seats = new ArrayList<Integer>();
                for (int i = 0; i < seatCount; i++) {
                    activity.seats.add(0);
                }
                activity.styleA = activity.circleColor1;
                activity.styleB = activity.circleColor2;
                break;
            case R.id.semicircle:
                scheduleName = TabularasaConstants.SEMI_ROUND_LABEL;
                activity.selectedKind = TabularasaConstants.KIND_TRIANGLE;
                activity.styleA = activity.triangleColor1;
                activity.styleB = activity.triangleColor2;
                break;
            case R.id.quatercircle:
                scheduleName = TabularasaConstants.QUARTER_ROUND_LABEL;
                activity.selectedKind = TabularasaConstants.KIND_SEMI_ROUND;
                activity.styleA = activity.semiRoundColor1;
                activity.styleB = activity.semiRoundColor2;
                break;
            case R.id.dancefloor:
                scheduleName = TabularasaConstants.DANCE_FLOOR_LABEL;
                activity.selectedKind = TabularasaConstants.KIND_STAR;
                activity.styleA = activity.starColor1;
                activity.styleB = activity.starColor2;
                break;
            default:
                break;
        }
        // Any kind other than 0 adds a shape; 0 takes the deselect branch at the end.
        if (activity.selectedKind != 0) {
            // first free table number when the numbering has reached its limit
            int scheduleIndex = 1;
            // Set while a shape is being added; only the deselect branch below clears it.
            TabularasaActivity.isBusy = true;
            if (activity.selectedKind == TabularasaConstants.KIND_TABLE || activity.selectedKind == TabularasaConstants.KIND_CIRCLE) {
                // 999 marks the counter as exhausted, so the loop scans 1 to 999 for the first
                // index no schedule uses. For example, indexes 1, 2 and 4 in use give 3; if all
                // are taken, scheduleIndex stays 1, and the counter itself is not changed.
                if (TabularasaActivity.maxSeatIndex == 999) {
                    for (int i2 = 1; i2 < 1000; i2++) {
                        boolean notfound = true;
                        for (int j = 0; j < TabularasaActivity.schedules.size(); j++) {
                            if (((Schedule) TabularasaActivity.schedules.get(j)).getIndex() == i2) {
                                notfound = false;
                                break;
                            }
                        }
                        if (notfound) {
                            scheduleIndex = i2;
                            break;
                        }
                    }
                    // The (int) cast keeps only the low 32 bits of the millisecond time.
                    activity.pendingSchedule = new Schedule(scheduleIndex, scheduleName, activity.selectedKind, (int) System.currentTimeMillis(), activity.seats, seatCount, activity.defaultSeatCountA, activity.defaultSeatCountB, activity.defaultSeatCountC, activity.defaultSeatCountD, activity.maxRadius, activity.styleA, activity.styleB, activity.styleC, activity.maxLeafCount, activity.defaultFontSize);
                } else {
                    // Pre-increments the shared counter, e.g. 7 becomes 8 and the table gets index
                    // 8; the label and id field below read this new value.
                    activity.pendingSchedule = new Schedule(++TabularasaActivity.maxSeatIndex, scheduleName, activity.selectedKind, (int) System.currentTimeMillis(), activity.seats, seatCount, activity.defaultSeatCountA, activity.defaultSeatCountB, activity.defaultSeatCountC, activity.defaultSeatCountD, activity.maxRadius, activity.styleA, activity.styleB, activity.styleC, activity.maxLeafCount, activity.defaultFontSize);
                }
            } else {
                // Non-table kinds get index 0.
                activity.pendingSchedule = new Schedule(0, scheduleName, activity.selectedKind, (int) System.currentTimeMillis(), activity.seats, seatCount, activity.defaultSeatCountA, activity.defaultSeatCountB, activity.defaultSeatCountC, activity.defaultSeatCountD, activity.maxRadius, activity.styleA, activity.styleB, activity.styleC, activity.maxLeafCount, activity.defaultFontSize);
            }
            // The shape receives the Schedule itself, then is tagged and given the activity's
            // openCloseListener before it is added to the drawing layout.
            ShapeEditorView shape = new ShapeEditorView(activity.getApplicationContext(), ev_x, ev_y, activity.pendingSchedule);
            // selectedId and the view tag both come from getEndHour(), so the new shape is
            // selected and findable by tag under the same value.
            activity.selectedId = activity.pendingSchedule.getEndHour();
            shape.setTag(String.valueOf(activity.pendingSchedule.getEndHour()));
            shape.setCustomViewPressedListerner(activity.openCloseListener);
            activity.drawingLayout.addView(shape);
            // schedules and drawingLayout each gain exactly one entry for this shape.
            TabularasaActivity.schedules.add(activity.pendingSchedule);
            // Table rows are labelled with the name, a space and the table number, e.g. with
            // maxSeatIndex 8 the label ends in a space and 8.
            if (activity.selectedKind == TabularasaConstants.KIND_TABLE || activity.selectedKind == TabularasaConstants.KIND_CIRCLE) {
                if (TabularasaActivity.maxSeatIndex != 999) {
                    activity.listLabels.add(scheduleName + " " + TabularasaActivity.maxSeatIndex);
                } else {
                    activity.listLabels.add(scheduleName + " " + scheduleIndex);
                }
            } else {
                activity.listLabels.add(scheduleName);
            }
            // listLabels, listItemIds and itemVisible grow together, one entry each per shape; ids
            // run 1, 2, 3 in insertion order, the new one being the old size plus one.
            activity.listItemIds.add(activity.listItemIds.size() + 1);
            activity.itemVisible.add(true);
            activity.dragListView.invalidateViews();
            // Scrolls to the new last row, then 100 ms later SelectionRefresher re-reads the
            // visible rows and highlights the selected one.
            activity.dragListView.setSelection(activity.listItemIds.size() - 1);
            activity.handler.postDelayed(activity.selectionRefresher, 100);
            activity.renameText.setText(scheduleName);
            activity.renameIdText.setText("");
            // Kinds other than the two below keep whatever sizeLabel text was shown before.
            activity.sizeText.setText("" + activity.pendingSchedule.getSortKey());
            if (activity.selectedKind == TabularasaConstants.KIND_OTHER) {
                activity.sizeLabel.setText("Font Size");
            } else if (activity.selectedKind == TabularasaConstants.KIND_QUARTER_ROUND) {
                activity.sizeLabel.setText("Stroke");
            }
            activity.seatCountText.setText("" + activity.pendingSchedule.getRepeatCount());
            // Tables also get a collapsed flag entry, table data and an expanded last group in the
            // seated list.
            if (activity.selectedKind == TabularasaConstants.KIND_TABLE || activity.selectedKind == TabularasaConstants.KIND_CIRCLE) {
                activity.renameIdText.setText("" + TabularasaActivity.maxSeatIndex);
                activity.groupCollapsed.add(false);
                activity.addTableData();
                activity.seatedExpandableListView.invalidateViews();
                activity.seatedExpandableListView.expandGroup(activity.groupSeatCounts.size() - 1);
                // Computes the flat position of the last group's header: each earlier group takes
                // its seat count plus one header row. For example, earlier groups of 4 and 6 seats
                // give (4+1)+(6+1) = 12.
                int pos = 0;
                for (int i3 = 0; i3 < activity.groupSeatCounts.size() - 1; i3++) {
                    pos += activity.groupSeatCounts.get(i3) + 1;
                }
                activity.seatedExpandableListView.setSelection(pos);
            }
            // Both calls come after every list and layout update, so pushHistory runs only once
            // the new shape is fully added.
            activity.handler.postDelayed(activity.refreshRunnable, 100);
            activity.pushHistory();
        } else {
            // Only when something was selected does this branch clear isBusy, refresh the selected
            // view, schedule a refresh, remove the list highlight and drop selectedSchedule;
            // selectedId is zeroed either way.
            if (activity.selectedId != 0) {
                TabularasaActivity.isBusy = false;
                activity.refreshSelectedView();
                activity.handler.postDelayed(activity.refreshRunnable, 100);
                activity.changeListItemBackground(null);
                TabularasaActivity.selectedSchedule = null;
            }
            activity.selectedId = 0;
        }
        // Every touch ends with the pointer tool selected: the old tool's background is cleared
        // and the pointer gets the selected background.
        TabularasaActivity.selectedPosition = activity.pointerImage.getId();
        if (activity.selectedToolView != null) {
            activity.selectedToolView.setBackgroundColor(0);
        }
        activity.pointerImage.setBackgroundResource(R.drawable.as_toolselected);
        activity.selectedToolView = activity.pointerImage;
        // Returning false leaves the touch event unconsumed.
        return false;
    }
}
