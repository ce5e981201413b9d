package com.caltelix.weddingplanner.tabularasa;

import com.caltelix.weddingplanner.tabularasa.views.TableSaveListener;

class TextEditListener implements TableSaveListener {
    final TabularasaActivity activity;

    TextEditListener(TabularasaActivity activity) {
        this.activity = activity;
    }

    /**
     * LAYOUT_OPTION_1 saves the label number and name, LAYOUT_OPTION_2 saves the note text, and
     * other types are ignored. A current table must be set.
     */
    @Override
    public void onSave(String index, String title, int type) {
        if (type == TabularasaConstants.LAYOUT_OPTION_1) {
            if (index != null) {
                activity.labelEdit.setText(index);
                // The index must be a decimal integer or parseInt throws. A null index is stored
                // as 0.
                TabularasaActivity.currentTable.setIndex(Integer.parseInt(index));
            } else {
                activity.labelEdit.setText("");
                TabularasaActivity.currentTable.setIndex(0);
            }

            activity.nameEdit.setText(title);
            TabularasaActivity.currentTable.setTitle(title);
            if (index != null) {
                // The list label is the title followed by the number, so "Rose" and "4" give "Rose
                // 4". With no number, the label is the title alone.
                activity.labels.set(activity.selectedPosition(), title + " " + index);
            } else {
                activity.labels.set(activity.selectedPosition(), "" + title);
            }
            activity.listView.invalidateViews();
            // Only table and circle kinds also appear in tableLabels and the group list.
            if (TabularasaActivity.currentTable.getStartHour() == TabularasaConstants.KIND_TABLE ||
                    TabularasaActivity.currentTable.getStartHour() == TabularasaConstants.KIND_CIRCLE) {
                activity.tableLabels.set(activity.currentIndex(), title + " " + index);
                activity.groupList.invalidateViews();
                activity.refreshSelection();
            }
            activity.notifyChanged();
            activity.updateTitles();
        }else if(type == TabularasaConstants.LAYOUT_OPTION_2){
            activity.textEdit.setText(title);
            TabularasaActivity.currentTable.setNote(title);
            activity.updateColors();
            activity.notifyChanged();
        }
    }
}
