/*
 * Applies the result of the title dialog. LAYOUT_OPTION_1 sets the schedule's index and title and
 * rewrites the drag-list label at the selected position; for table and circle kinds it also
 * rewrites the seating group title. LAYOUT_OPTION_2 stores the text as the schedule's note, and
 * any other type is ignored.
 */
package com.caltelix.weddingplanner.tabularasa;

import com.caltelix.weddingplanner.tabularasa.views.TableSaveListener;

class TextEditListener implements TableSaveListener {
    final TabularasaActivity activity;

    TextEditListener(TabularasaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave(String index, String title, int type) {
        if (type == TabularasaConstants.LAYOUT_OPTION_1) {
            if (index != null) {
                activity.renameIdText.setText(index);
                // parseInt throws NumberFormatException on non-numeric text. A null index instead
                // gives index 0 and an empty id field.
                TabularasaActivity.selectedSchedule.setIndex(Integer.parseInt(index));
            } else {
                activity.renameIdText.setText("");
                TabularasaActivity.selectedSchedule.setIndex(0);
            }

            activity.renameText.setText(title);
            TabularasaActivity.selectedSchedule.setTitle(title);
            if (index != null) {
                // The label reads title then index, for example "Table 5", or just the title when
                // the index is null.
                activity.listLabels.set(activity.getListPosition(), title + " " + index);
            } else {
                activity.listLabels.set(activity.getListPosition(), "" + title);
            }
            activity.dragListView.invalidateViews();
            // Only table and circle kinds have their group title in the seated list updated.
            if (TabularasaActivity.selectedSchedule.getStartHour() == TabularasaConstants.KIND_TABLE ||
                    TabularasaActivity.selectedSchedule.getStartHour() == TabularasaConstants.KIND_CIRCLE) {
                activity.groupTitles.set(activity.findSeatGroupIndex(), title + " " + index);
                activity.seatedExpandableListView.invalidateViews();
                activity.refreshSelectedView();
            }
            activity.pushHistory();
            // The maximum index is recomputed after the history entry has been pushed.
            activity.recomputeMaxIndex();
        }else if(type == TabularasaConstants.LAYOUT_OPTION_2){
            activity.textViewText.setText(title);
            // The note is shown in textViewText, and refreshShapeBounds redraws with the new text.
            TabularasaActivity.selectedSchedule.setNote(title);
            activity.refreshShapeBounds();
            activity.pushHistory();
        }
    }
}
