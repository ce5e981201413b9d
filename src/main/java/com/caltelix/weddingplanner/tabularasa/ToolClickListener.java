/*
 * Dispatches clicks on the editor's toolbar and property panel by view id. Drawing-tool buttons
 * store their id in the static selectedPosition and take the tool highlight. Undo, redo and the
 * property buttons act on the selected schedule according to its kind and leave the highlight
 * unchanged. Delete-all removes every shape and schedule, returns seated guests to the unseated
 * list, and records the empty layout as a history step.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.view.View;

import com.caltelix.weddingplanner.R;

class ToolClickListener implements View.OnClickListener {
    final TabularasaActivity activity;

    ToolClickListener(TabularasaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Stays true for tool buttons, delete-all and unmatched ids, which then take the
        // highlight; every action-only case sets it to false.
        boolean selectedTool = true;
        switch (view.getId()) {
            // An unmatched id changes no state but still receives the tool highlight below.
            default:
                break;
            case R.id.undo:
                activity.undo();
                selectedTool = false;
                break;
            case R.id.redo:
                activity.redo();
                selectedTool = false;
                break;
            case R.id.pointer:
            case R.id.textviewtool:
            case R.id.flower:
            case R.id.light:
            case R.id.dancefloor:
            case R.id.star:
            case R.id.line:
            case R.id.tablecircle:
            case R.id.tablerectangle:
                // selectedPosition stores the resource id itself, and both groups of shape buttons
                // store it the same way.
                TabularasaActivity.selectedPosition = view.getId();
                break;
            case R.id.circle:
            case R.id.rectangle:
            case R.id.semicircle:
            case R.id.quatercircle:
            case R.id.triangle:
                TabularasaActivity.selectedPosition = view.getId();
                break;
            case R.id.deleteall:
                // Resets nextId to 0 along with clearing every view and every schedule list.
                activity.nextId = 0;
                TabularasaActivity.selectedPosition = view.getId();
                activity.drawingLayout.removeAllViews();

                TabularasaActivity.schedules.clear();
                activity.listItemIds.clear();
                activity.listLabels.clear();
                activity.itemVisible.clear();
                activity.groupCollapsed.clear();
                // Each occupied seat, meaning one with a non-zero id, is appended to unseatedIds
                // before seatAssignments is cleared; empty seats are skipped.
                int index = 0;

                while (index < activity.seatAssignments.size()) {
                    if (activity.seatAssignments.get(index) != 0) {
                        activity.unseatedIds.add(activity.seatAssignments.get(index));
                    }
                    index++;
                }
                // Groups are collapsed while groupSeatCounts still holds them; clearing it first
                // would make this loop run zero times.
                index = 0;
                while (index < activity.groupSeatCounts.size()) {
                    activity.seatedExpandableListView.collapseGroup(index);
                    index++;
                }
                activity.seatAssignments.clear();
                activity.groupSeatCounts.clear();
                activity.groupTitles.clear();
                activity.groupTableIds.clear();
                activity.seatedExpandableListView.invalidateViews();
                activity.unSeatedListView.invalidateViews();
                activity.dragListView.invalidateViews();
                activity.updateCounts();
                // With selectedSchedule null, later property clicks stop at their null checks,
                // except the text color button, which then opens the background picker.
                TabularasaActivity.selectedSchedule = null;
                activity.resetPropertyPanel();
                activity.recomputeMaxIndex();
                activity.pushHistory();
                break;
            case R.id.renamelayout:
                selectedTool = false;
                if (TabularasaActivity.selectedSchedule != null) {
                    // Kinds other than table and circle get a null id, so only the title is
                    // edited, and TextEditListener then stores index 0.
                    if (TabularasaActivity.selectedSchedule.getStartHour() != TabularasaConstants.KIND_TABLE &&
                            TabularasaActivity.selectedSchedule.getStartHour() != TabularasaConstants.KIND_CIRCLE) {
                        activity.showTitleDialog(null, activity.renameText.getText().toString(), TabularasaConstants.LAYOUT_OPTION_1);
                    } else {
                        activity.showTitleDialog(activity.renameIdText.getText().toString(), activity.renameText.getText().toString(), TabularasaConstants.LAYOUT_OPTION_1);
                    }
                }
                break;
            case R.id.seatlayout:
                selectedTool = false;
                if (TabularasaActivity.selectedSchedule != null) {
                    // Table kind opens SEAT_STYLE_1 and circle kind opens SEAT_STYLE_2; other
                    // kinds do nothing.
                    if (TabularasaActivity.selectedSchedule.getStartHour() == TabularasaConstants.KIND_TABLE) {
                        activity.showSeatCountDialog(TabularasaConstants.SEAT_STYLE_1);
                    } else if (TabularasaActivity.selectedSchedule.getStartHour() == TabularasaConstants.KIND_CIRCLE) {
                        activity.showSeatCountDialog(TabularasaConstants.SEAT_STYLE_2);
                    }
                }
                break;
            case R.id.leftColorLayout:
                selectedTool = false;
                if (TabularasaActivity.selectedSchedule != null) {
                    // The fill picker is skipped for KIND_OTHER and KIND_QUARTER_ROUND, and
                    // otherwise starts from the stored capacity.
                    if (TabularasaActivity.selectedSchedule.getStartHour() != TabularasaConstants.KIND_OTHER &&
                            TabularasaActivity.selectedSchedule.getStartHour() != TabularasaConstants.KIND_QUARTER_ROUND) {
                        activity.showColorPicker(TabularasaConstants.TABLE_STYLE_1, TabularasaActivity.selectedSchedule.getCapacity());
                    }
                }
                break;
            case R.id.rightColorLayout:
                selectedTool = false;
                if (TabularasaActivity.selectedSchedule != null) {
                    // Same kind check as the left button, but the picker starts from the stored
                    // table number.
                    if (TabularasaActivity.selectedSchedule.getStartHour() != TabularasaConstants.KIND_OTHER &&
                            TabularasaActivity.selectedSchedule.getStartHour() != TabularasaConstants.KIND_QUARTER_ROUND) {
                        activity.showColorPicker(TabularasaConstants.TABLE_STYLE_2, TabularasaActivity.selectedSchedule.getTableNumber());
                    }
                }
                break;
            case R.id.textColorLayout:
                selectedTool = false;
                if (TabularasaActivity.selectedSchedule != null) {
                    // The picker style depends on the kind and always starts from the sequence
                    // field. With no selection, style 6 opens with the activity's backgroundColor.
                    if (TabularasaActivity.selectedSchedule.getStartHour() == TabularasaConstants.KIND_OTHER) {
                        activity.showColorPicker(TabularasaConstants.TABLE_STYLE_3, TabularasaActivity.selectedSchedule.getSequence());

                    } else if (TabularasaActivity.selectedSchedule.getStartHour() == TabularasaConstants.KIND_QUARTER_ROUND) {
                        activity.showColorPicker(TabularasaConstants.TABLE_STYLE_4, TabularasaActivity.selectedSchedule.getSequence());

                    }else if (TabularasaActivity.selectedSchedule.getStartHour() == TabularasaConstants.KIND_TEXTVIEW) {
                        activity.showColorPicker(TabularasaConstants.TABLE_STYLE_5, TabularasaActivity.selectedSchedule.getSequence());

                    }
                } else {
                    activity.showColorPicker(TabularasaConstants.TABLE_STYLE_6, activity.backgroundColor);
                }
                break;
            case R.id.textviewlayout:
                selectedTool = false;
                if (TabularasaActivity.selectedSchedule != null) {
                    // Only KIND_OTHER has an editable note, and it is prefilled from textViewText.
                    if (TabularasaActivity.selectedSchedule.getStartHour() == TabularasaConstants.KIND_OTHER) {
                        activity.showTitleDialog(null, activity.textViewText.getText().toString(), TabularasaConstants.LAYOUT_OPTION_2);
                    }
                }
                break;
            case R.id.sizelayout:
                selectedTool = false;
                if (TabularasaActivity.selectedSchedule != null) {
                    // KIND_OTHER opens SEAT_STYLE_4 and KIND_LIGHT opens SEAT_STYLE_6.
                    if (TabularasaActivity.selectedSchedule.getStartHour() == TabularasaConstants.KIND_OTHER) {
                        activity.showSeatCountDialog(TabularasaConstants.SEAT_STYLE_4);
                    } else if (TabularasaActivity.selectedSchedule.getStartHour() == TabularasaConstants.KIND_LIGHT) {
                        activity.showSeatCountDialog(TabularasaConstants.SEAT_STYLE_6);
                    }
                }
                break;
            case R.id.radiuslayout:
                selectedTool = false;
                if (TabularasaActivity.selectedSchedule != null) {
                    // Quarter-round kind opens SEAT_STYLE_3 and light kind opens SEAT_STYLE_5.
                    if (TabularasaActivity.selectedSchedule.getStartHour() == TabularasaConstants.KIND_QUARTER_ROUND) {
                        activity.showSeatCountDialog(TabularasaConstants.SEAT_STYLE_3);
                    }
                    if (TabularasaActivity.selectedSchedule.getStartHour() == TabularasaConstants.KIND_LIGHT) {
                        activity.showSeatCountDialog(TabularasaConstants.SEAT_STYLE_5);
                    }
                }
                break;
        }
        // The previous tool's background is set to 0 (transparent) before the clicked view is
        // marked, so only one tool shows as selected.
        if (selectedTool) {
            if (activity.selectedToolView != null) {
                activity.selectedToolView.setBackgroundColor(0);
            }
            view.setBackgroundResource(R.drawable.as_toolselected);
            activity.selectedToolView = view;
        }
    }
}
