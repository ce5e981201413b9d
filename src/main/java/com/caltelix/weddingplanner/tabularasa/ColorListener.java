/*
 * Applies a color chosen in the picker to the activity. The fill, stroke, text, border and shadow
 * callbacks each paint a swatch view and store the color on the shared static selectedSchedule.
 * They then pass the color to setKindColor with that schedule's kind, redraw, and record an undo
 * step through pushHistory. The background callback instead colors the drawing layout and keeps
 * the value in the activity's backgroundColor field, without touching any schedule.
 */
package com.caltelix.weddingplanner.tabularasa;

import com.caltelix.weddingplanner.tabularasa.views.ColorChangeListener;

class ColorListener implements ColorChangeListener {
    final TabularasaActivity activity;

    ColorListener(TabularasaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setFillColor(int color) {
        activity.leftColorView.setBackgroundColor(color);
        TabularasaActivity.selectedSchedule.setCapacity(color);
        activity.setKindColor(TabularasaActivity.selectedSchedule.getStartHour(), color, 1);
        activity.refreshSelectedView();
        activity.pushHistory();
    }

    @Override
    public void setStrokeColor(int color) {
        activity.rightColorView.setBackgroundColor(color);
        // Stored as the table number, which is the value the right color button passes to the
        // picker.
        TabularasaActivity.selectedSchedule.setTableNumber(color);
        activity.setKindColor(TabularasaActivity.selectedSchedule.getStartHour(), color, 2);
        activity.refreshSelectedView();
        activity.pushHistory();
    }

    @Override
    public void setTextColor(int color) {
        activity.textColorView.setBackgroundColor(color);
        TabularasaActivity.selectedSchedule.setSequence(color);
        activity.setKindColor(TabularasaActivity.selectedSchedule.getStartHour(), color, 3);
        // Unlike the other schedule callbacks, this one redraws through refreshShapeBounds instead
        // of refreshSelectedView.
        activity.refreshShapeBounds();
        activity.pushHistory();
    }

    @Override
    public void setBorderColor(int color) {
        // Border and shadow share the text swatch, the sequence field and slot 3 with
        // setTextColor, so each overwrites the others' stored color.
        activity.textColorView.setBackgroundColor(color);
        TabularasaActivity.selectedSchedule.setSequence(color);
        activity.setKindColor(TabularasaActivity.selectedSchedule.getStartHour(), color, 3);
        activity.refreshSelectedView();
        activity.pushHistory();
    }

    @Override
    public void setShadowColor(int color) {
        activity.textColorView.setBackgroundColor(color);
        TabularasaActivity.selectedSchedule.setSequence(color);
        activity.setKindColor(TabularasaActivity.selectedSchedule.getStartHour(), color, 3);
        activity.refreshSelectedView();
        activity.pushHistory();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Works with no schedule selected and records no history entry here.
        activity.textColorView.setBackgroundColor(color);
        activity.drawingLayout.setBackgroundColor(color);
        activity.backgroundColor = color;
    }
}
