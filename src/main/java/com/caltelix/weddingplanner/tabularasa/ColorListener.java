package com.caltelix.weddingplanner.tabularasa;

import com.caltelix.weddingplanner.tabularasa.views.ColorChangeListener;

/**
 * Each setter paints its swatch, stores the color on the current table and saves it for the
 * table's kind under slot 1 (fill), 2 (stroke) or 3 (text). Every setter except the background one
 * needs a current table.
 */
class ColorListener implements ColorChangeListener {
    final TabularasaActivity activity;

    ColorListener(TabularasaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setFillColor(int color) {
        activity.fillView.setBackgroundColor(color);
        // Fill lives in the capacity field, which ToolClickListener reads back to open the picker
        // with it.
        TabularasaActivity.currentTable.setCapacity(color);
        activity.saveColor(TabularasaActivity.currentTable.getStartHour(), color, 1);
        activity.refreshSelection();
        activity.notifyChanged();
    }

    @Override
    public void setStrokeColor(int color) {
        activity.strokeView.setBackgroundColor(color);
        // Stroke lives in the table-number field, which ToolClickListener reads back the same way.
        TabularasaActivity.currentTable.setTableNumber(color);
        activity.saveColor(TabularasaActivity.currentTable.getStartHour(), color, 2);
        activity.refreshSelection();
        activity.notifyChanged();
    }

    @Override
    public void setTextColor(int color) {
        activity.textView.setBackgroundColor(color);
        TabularasaActivity.currentTable.setSequence(color);
        activity.saveColor(TabularasaActivity.currentTable.getStartHour(), color, 3);
        activity.updateColors();
        activity.notifyChanged();
    }

    @Override
    public void setBorderColor(int color) {
        // Border shares slot 3 and the sequence field with the text color, so each overwrites the
        // other.
        activity.textView.setBackgroundColor(color);
        TabularasaActivity.currentTable.setSequence(color);
        activity.saveColor(TabularasaActivity.currentTable.getStartHour(), color, 3);
        activity.refreshSelection();
        activity.notifyChanged();
    }

    @Override
    public void setShadowColor(int color) {
        // Shadow also uses slot 3 and the sequence field, shared with text and border.
        activity.textView.setBackgroundColor(color);
        TabularasaActivity.currentTable.setSequence(color);
        activity.saveColor(TabularasaActivity.currentTable.getStartHour(), color, 3);
        activity.refreshSelection();
        activity.notifyChanged();
    }

    /**
     * The background color is not stored on a table, saved or reported as a change, so it works
     * with no table selected.
     */
    @Override
    public void setBackgroundColor(int color) {
        activity.textView.setBackgroundColor(color);
        activity.canvas.setBackgroundColor(color);
        activity.backgroundColor = color;
    }
}
