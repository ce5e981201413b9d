/*
 * Applies numeric values from the size and seat-count dialogs to the shared selectedSchedule,
 * mirrors them in activity fields and labels, redraws, and pushes an undo step. The seat callbacks
 * also keep the flat seat list and the unseated-placeholder list in step with a table's total.
 * They find the table's group with findSeatGroupIndex, take a flat offset from countSeatsUpTo,
 * insert or remove the difference, and then store the new total in groupSeatCounts before
 * refreshing the lists.
 */
package com.caltelix.weddingplanner.tabularasa;

import com.caltelix.weddingplanner.tabularasa.views.SeatCountListener;

class SizeListener implements SeatCountListener {
    final TabularasaActivity activity;

    SizeListener(TabularasaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setLeafCount(int size) {
        TabularasaActivity.selectedSchedule.setSortKey(size);
        activity.maxLeafCount = size;
        activity.sizeText.setText("" + size);
        // Passes true to updateShapeView, while setRadius passes false.
        activity.updateShapeView(true);
        activity.pushHistory();
    }

    @Override
    public void setRadius(int radius) {
        TabularasaActivity.selectedSchedule.setCategoryId(radius);
        activity.maxRadius = radius;
        activity.radiusText.setText("" + radius);
        activity.updateShapeView(false);
        activity.pushHistory();
    }

    @Override
    public void setFontSize(int size) {
        // The font size is kept in the float rating field and shown in sizeText, the same label
        // that setLeafCount writes.
        TabularasaActivity.selectedSchedule.setRating((float) size);
        activity.defaultFontSize = size;
        activity.sizeText.setText("" + size);
        activity.refreshShapeBounds();
        activity.pushHistory();
    }

    @Override
    public void setStrokeWidth(int size) {
        // Writes the same sortKey and maxLeafCount as setLeafCount, but shows the value in
        // radiusText and redraws with refreshSelectedView.
        TabularasaActivity.selectedSchedule.setSortKey(size);
        activity.maxLeafCount = size;
        activity.radiusText.setText("" + size);
        activity.refreshSelectedView();
        activity.pushHistory();
    }

    @Override
    public void setSeatTotal(int size) {
        // repeatCount holds the table's current seat total.
        int numberOfSeat = TabularasaActivity.selectedSchedule.getRepeatCount();
        // When the total is unchanged, nothing happens and no history entry is recorded.
        if (numberOfSeat != size) {
            int groupIndex = activity.findSeatGroupIndex();
            int startIndex = activity.countSeatsUpTo(groupIndex);
            if (size > numberOfSeat) {
                // Growing from 8 to 10: size - n + n is just size, so seat items 8..10 are added,
                // and two placeholders go in from startIndex to startIndex + 2.
                activity.insertSeatItems(numberOfSeat, size - numberOfSeat + numberOfSeat);
                activity.insertUnseatedPlaceholders(startIndex, size - numberOfSeat + startIndex);
                activity.groupSeatCounts.set(groupIndex, size);
            } else {
                // Shrinking from 8 to 6: n - (n - size) is just size, so the item range runs from
                // 8 to 6 and the placeholder range from startIndex to startIndex - 2, with the
                // higher bound passed first in both.
                activity.removeSeatItems(numberOfSeat, numberOfSeat - (numberOfSeat - size));
                activity.removeSeatPlaceholders(startIndex, startIndex - (numberOfSeat - size));
                activity.groupSeatCounts.set(groupIndex, size);
                activity.unSeatedListView.invalidateViews();
            }
            // Updates the schedule's total and circleSeatCount after both lists have been edited,
            // then rebuilds the seat adapter and panels.
            TabularasaActivity.selectedSchedule.setRepeatCount(size);
            activity.circleSeatCount = size;
            activity.refreshSeatAdapter();
            activity.showSelectedProperties();
            activity.updateCounts();
            activity.expandToSelected();
            activity.adjustShape();
            activity.pushHistory();
        }
    }

    @Override
    public void setSeatCounts(int a, int b, int c, int d) {
        // The four side counts live in priority, reminderDays, sortOrder and offsetDays, and their
        // sum is stored as the repeatCount total.
        int areaA = TabularasaActivity.selectedSchedule.getPriority();
        int areaB = TabularasaActivity.selectedSchedule.getReminderDays();
        int areaC = TabularasaActivity.selectedSchedule.getSortOrder();
        int areaD = TabularasaActivity.selectedSchedule.getOffsetDays();
        // offset carries the net shift from earlier sides, so later placeholder positions include
        // rows already added or removed. Growth is tallied only in the grow branches and shrinkage
        // only in the shrink branches.
        int offset = 0;

        int groupIndex = activity.findSeatGroupIndex();
        int startIndex = activity.countSeatsUpTo(groupIndex);

        if (areaA != a) {
            if (a > areaA) {
                activity.insertSeatItems(areaA, a - areaA + areaA);
                // Side A's placeholders come before sides B to D, so the old sizes of B, C and D
                // are subtracted from startIndex. For example, going from 2,2,2,2 to 3,2,2,2 with
                // startIndex 20 gives seatStart 14, a placeholder range of 14..15, and seat items
                // 2..3.
                int seatStart = startIndex - (areaB + areaC + areaD);
                activity.insertUnseatedPlaceholders(seatStart, a - areaA + seatStart);
            } else {
                activity.removeSeatItems(areaA, areaA - (areaA - a));
                int seatStart = startIndex - (areaB + areaC + areaD);
                activity.removeSeatPlaceholders(seatStart, seatStart - (areaA - a));
            }
            TabularasaActivity.selectedSchedule.setPriority(a);
            activity.defaultSeatCountA = a;
        }
        if (areaB != b) {
            if (b > areaB) {
                // Side B's seat items start after the new count a, since side A has already been
                // applied.
                activity.insertSeatItems(a + areaB, a + areaB + (b - areaB));
                if (a - areaA > 0) {
                    offset = a - areaA;
                }
                // Going from 2,2,2,2 to 3,3,2,2 with startIndex 20: side A gives offset 1, so
                // seatStart is 20 + 1 - 4 = 17 and side B's placeholder range is 17..18.
                int seatStart = startIndex + offset - (areaC + areaD);
                activity.insertUnseatedPlaceholders(seatStart, b - areaB + seatStart);
            } else {
                activity.removeSeatItems(a + areaB, areaB - (areaB - b) + a);
                if (a - areaA < 0) {
                    offset = a - areaA;
                }
                int seatStart = startIndex + offset - (areaC + areaD);
                activity.removeSeatPlaceholders(seatStart, seatStart - (areaB - b));
            }
            TabularasaActivity.selectedSchedule.setReminderDays(b);
            activity.defaultSeatCountB = b;
        }
        if (areaC != c) {
            if (c > areaC) {
                // Side C's items start after the new a + b, and its placeholders subtract only the
                // old size of side D.
                activity.insertSeatItems(a + b + areaC, a + b + areaC + (c - areaC));
                if (b - areaB > 0) {
                    offset += b - areaB;
                }
                int seatStart = startIndex + offset - areaD;
                activity.insertUnseatedPlaceholders(seatStart, c - areaC + seatStart);
            } else {
                activity.removeSeatItems(a + b + areaC, a + b + (areaC - (areaC - c)));
                if (b - areaB < 0) {
                    offset += b - areaB;
                }
                int seatStart = startIndex + offset - areaD;
                activity.removeSeatPlaceholders(seatStart, seatStart - (areaC - c));
            }
            TabularasaActivity.selectedSchedule.setSortOrder(c);
            activity.defaultSeatCountC = c;
        }
        if (areaD != d) {
            if (d > areaD) {
                activity.insertSeatItems(a + b + c + areaD, a + b + c + areaD + (d - areaD));
                // Side D is last, so nothing is subtracted: its placeholders start at startIndex
                // shifted by offset plus any growth of side C.
                int seatStart = (c - areaC > 0 ? offset + (c - areaC) : offset) + startIndex;
                activity.insertUnseatedPlaceholders(seatStart, d - areaD + seatStart);
            } else {
                activity.removeSeatItems(a + b + c + areaD, a + b + c + (areaD - (areaD - d)));
                int seatStart = (c - areaC < 0 ? offset + (c - areaC) : offset) + startIndex;
                activity.removeSeatPlaceholders(seatStart, seatStart - (areaD - d));
            }
            TabularasaActivity.selectedSchedule.setOffsetDays(d);
            activity.defaultSeatCountD = d;
        }
        // Always runs, even when no side changed, so every call refreshes the lists and records a
        // history entry.
        TabularasaActivity.selectedSchedule.setRepeatCount(a + b + c + d);
        activity.rectSeatCount = a + b + c + d;
        activity.groupSeatCounts.set(groupIndex, a + b + c + d);
        activity.unSeatedListView.invalidateViews();
        activity.refreshSeatAdapter();
        activity.showSelectedProperties();
        activity.updateCounts();
        activity.expandToSelected();
        activity.refreshShapeAngles();
        activity.pushHistory();
    }
}
