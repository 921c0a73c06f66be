/*
 * A StateListDrawable that can pair each state with its own ColorFilter and applies that filter
 * when the state's drawable is selected. It counts added states itself, so a filter's index
 * matches the child index the parent class assigns in order of addition. States added without a
 * filter get no filter, which clears any filter when they are selected.
 */
package com.qihoo360.accounts.config;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;

public class TintStateListDrawable extends StateListDrawable {

    /**
     * -1 means no child is selected.
     */
    private int currentIndex = -1;
    private int stateCount = 0; // 状态总数
    private SparseArray<ColorFilter> colorFilters = new SparseArray<ColorFilter>();

    public TintStateListDrawable() {
    }

    private ColorFilter getColorFilter(int index) {
        if (colorFilters != null) {
            return colorFilters.get(index);
        }

        return null;
    }

    public void addStateWithFilter(int[] stateSet, Drawable drawable, ColorFilter filter) {
        // Captured before addState increments the count; for example, the first state added gets
        // filter index 0.
        int index = stateCount;

        addState(stateSet, drawable);
        colorFilters.put(index, filter);
    }

    @Override
    public void addState(int[] stateSet, Drawable drawable) {
        super.addState(stateSet, drawable);

        stateCount++;
    }

    /**
     * The new index's filter is set before the switch so the child is shown with it; when the
     * switch does not happen, the previous index's filter is put back, and with no current child
     * the index resets and the filter clears.
     */
    @Override
    public boolean selectDrawable(int index) {

        // 状态发生变化，再设置colorFilter
        if (currentIndex != index) {
            setColorFilter(getColorFilter(index));
        }

        boolean changed = super.selectDrawable(index);

        if (getCurrent() != null) {
            currentIndex = changed ? index : currentIndex;

            // 未改变状态，恢复当前索引的colorFilter
            if (!changed) {
                setColorFilter(getColorFilter(currentIndex));
            }
        } else {
            if (getCurrent() == null) {
                currentIndex = -1;
                setColorFilter(null);
            }
        }

        return changed;
    }
}
