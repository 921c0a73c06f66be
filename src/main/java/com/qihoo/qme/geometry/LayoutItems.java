/*
 * Base for a fixed set of laid-out items whose count, rectangles and enabled, visible and movable
 * flags come from subclasses. bindAll walks the items in index order.
 */
package com.qihoo.qme.geometry;

import android.graphics.Rect;

public abstract class LayoutItems {

    public LayoutItems(int x, int y, int width, int height) {
        // Right and bottom are the last covered pixel: x = 10 and width = 100 give left 10 and
        // right 109, so bounds.width() is 99.
        this.bounds = new Rect(x, y, x + width - 1, y + height - 1);
    }

    protected Rect getBounds() {
        return bounds;
    }

    private Rect bounds;

    public abstract int count();

    protected void bindItem(int idx, Rect bounds) {
        // The bounds parameter shadows the field. For each index the four accessors are queried in
        // this order.
        Rect r = getItemRect(idx);
        boolean isItemEnabled = isEnabledAt(idx);
        boolean isItemVisible = isVisibleAt(idx);
        boolean isItemMovable = isMovableAt(idx);
    }

    public void bindAll(Rect bounds) {
        // count() is read once before the loop, so a change in count during binding does not
        // change how many items are visited.
        for (int i = 0, N = count(); i < N; i++) {
            bindItem(i, bounds);
        }
    }

    public abstract Rect getItemRect(int index);

    public abstract boolean isEnabledAt(int index);

    public abstract boolean isVisibleAt(int index);

    public abstract boolean isMovableAt(int index);
}
