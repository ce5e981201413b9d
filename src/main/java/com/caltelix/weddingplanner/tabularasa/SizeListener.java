package com.caltelix.weddingplanner.tabularasa;

import com.caltelix.weddingplanner.tabularasa.views.SeatCountListener;

/**
 * Writes picker values to the current table and to the activity's mirror fields, then reports a
 * change. A current table must be set.
 */
class SizeListener implements SeatCountListener {
    final TabularasaActivity activity;

    SizeListener(TabularasaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setLeafCount(int size) {
        // Leaf count and stroke width share the sortKey field and leafValue, so each overwrites
        // the other.
        TabularasaActivity.currentTable.setSortKey(size);
        activity.leafValue = size;
        activity.sizeLabel.setText("" + size);
        activity.updateLayout(true);
        activity.notifyChanged();
    }

    @Override
    public void setRadius(int radius) {
        TabularasaActivity.currentTable.setCategoryId(radius);
        activity.stepValue = radius;
        activity.countLabel.setText("" + radius);
        activity.updateLayout(false);
        activity.notifyChanged();
    }

    @Override
    public void setFontSize(int size) {
        TabularasaActivity.currentTable.setRating((float) size);
        activity.fontValue = size;
        activity.sizeLabel.setText("" + size);
        activity.updateColors();
        activity.notifyChanged();
    }

    @Override
    public void setStrokeWidth(int size) {
        TabularasaActivity.currentTable.setSortKey(size);
        activity.leafValue = size;
        activity.countLabel.setText("" + size);
        activity.refreshSelection();
        activity.notifyChanged();
    }

    /**
     * Grows or shrinks the current table's seat range. For example, 6 seats raised to 8 calls
     * moveRangeUp(6, 8) and updateRangeUp(start, start + 2). Lowering 8 to 5 calls
     * moveRangeDown(8, 5) and updateRangeDown(start, start - 3). An equal count does nothing.
     */
    @Override
    public void setSeatTotal(int size) {
        int numberOfSeat = TabularasaActivity.currentTable.getRepeatCount();
        if (numberOfSeat != size) {
            int groupIndex = activity.currentIndex();
            int startIndex = activity.seatIndexOf(groupIndex);
            if (size > numberOfSeat) {
                activity.moveRangeUp(numberOfSeat, size - numberOfSeat + numberOfSeat);
                activity.updateRangeUp(startIndex, size - numberOfSeat + startIndex);
                activity.groupSizes.set(groupIndex, size);
            } else {
                activity.moveRangeDown(numberOfSeat, numberOfSeat - (numberOfSeat - size));
                activity.updateRangeDown(startIndex, startIndex - (numberOfSeat - size));
                activity.groupSizes.set(groupIndex, size);
                activity.tableList.invalidateViews();
            }
            TabularasaActivity.currentTable.setRepeatCount(size);
            activity.seatTotal = size;
            activity.updateBounds();
            activity.updateSeatLabels();
            activity.updateCounts();
            activity.updateHeader();
            activity.updateSeats();
            activity.notifyChanged();
        }
    }

    /**
     * Adjusts the four seat sections A to D in order. Each section's bounds use the new sizes of
     * earlier sections and its own old size, so this order must stay.
     */
    @Override
    public void setSeatCounts(int a, int b, int c, int d) {
        int areaA = TabularasaActivity.currentTable.getPriority();
        int areaB = TabularasaActivity.currentTable.getReminderDays();
        int areaC = TabularasaActivity.currentTable.getSortOrder();
        int areaD = TabularasaActivity.currentTable.getOffsetDays();
        int offset = 0;

        int groupIndex = activity.currentIndex();
        int startIndex = activity.seatIndexOf(groupIndex);

        if (areaA != a) {
            if (a > areaA) {
                activity.moveRangeUp(areaA, a - areaA + areaA);
                // For example, old sections 2, 3, 1, 0 with a raised to 3 give moveRangeUp(2, 3)
                // and updateRangeUp(startIndex - 4, startIndex - 3).
                int seatStart = startIndex - (areaB + areaC + areaD);
                activity.updateRangeUp(seatStart, a - areaA + seatStart);
            } else {
                activity.moveRangeDown(areaA, areaA - (areaA - a));
                int seatStart = startIndex - (areaB + areaC + areaD);
                activity.updateRangeDown(seatStart, seatStart - (areaA - a));
            }
            TabularasaActivity.currentTable.setPriority(a);
            activity.sectionA = a;
        }
        if (areaB != b) {
            if (b > areaB) {
                activity.moveRangeUp(a + areaB, a + areaB + (b - areaB));
                // offset counts A's growth only when B also grows, and A's shrinkage only when B
                // shrinks.
                if (a - areaA > 0) {
                    offset = a - areaA;
                }
                int seatStart = startIndex + offset - (areaC + areaD);
                activity.updateRangeUp(seatStart, b - areaB + seatStart);
            } else {
                activity.moveRangeDown(a + areaB, areaB - (areaB - b) + a);
                if (a - areaA < 0) {
                    offset = a - areaA;
                }
                int seatStart = startIndex + offset - (areaC + areaD);
                activity.updateRangeDown(seatStart, seatStart - (areaB - b));
            }
            TabularasaActivity.currentTable.setReminderDays(b);
            activity.sectionB = b;
        }
        if (areaC != c) {
            if (c > areaC) {
                activity.moveRangeUp(a + b + areaC, a + b + areaC + (c - areaC));
                // offset then adds B's change under the same rule, for section C.
                if (b - areaB > 0) {
                    offset += b - areaB;
                }
                int seatStart = startIndex + offset - areaD;
                activity.updateRangeUp(seatStart, c - areaC + seatStart);
            } else {
                activity.moveRangeDown(a + b + areaC, a + b + (areaC - (areaC - c)));
                if (b - areaB < 0) {
                    offset += b - areaB;
                }
                int seatStart = startIndex + offset - areaD;
                activity.updateRangeDown(seatStart, seatStart - (areaC - c));
            }
            TabularasaActivity.currentTable.setSortOrder(c);
            activity.sectionC = c;
        }
        if (areaD != d) {
            if (d > areaD) {
                activity.moveRangeUp(a + b + c + areaD, a + b + c + areaD + (d - areaD));
                // Section D adds C's change to offset only when C moved the same way as D.
                int seatStart = (c - areaC > 0 ? offset + (c - areaC) : offset) + startIndex;
                activity.updateRangeUp(seatStart, d - areaD + seatStart);
            } else {
                activity.moveRangeDown(a + b + c + areaD, a + b + c + (areaD - (areaD - d)));
                int seatStart = (c - areaC < 0 ? offset + (c - areaC) : offset) + startIndex;
                activity.updateRangeDown(seatStart, seatStart - (areaD - d));
            }
            TabularasaActivity.currentTable.setOffsetDays(d);
            activity.sectionD = d;
        }
        // The total, group size and refreshes are applied even when no section changed.
        TabularasaActivity.currentTable.setRepeatCount(a + b + c + d);
        activity.sectionTotal = a + b + c + d;
        activity.groupSizes.set(groupIndex, a + b + c + d);
        activity.tableList.invalidateViews();
        activity.updateBounds();
        activity.updateSeatLabels();
        activity.updateCounts();
        activity.updateHeader();
        activity.updateSideSeats();
        activity.notifyChanged();
    }
}
