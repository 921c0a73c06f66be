/*
 * Places adapter tiles left to right at the top padding, each at its measured width. The first
 * layout fills the visible width starting from position 0. Horizontal scrolling then adds tiles at
 * whichever edge is opening and recycles tiles that have left the view. Positions wrap modulo the
 * item count while loopEnabled is set, so the row repeats endlessly. When loopEnabled is cleared,
 * the row stops at the first and last positions and scrolling is clamped there.
 */
package com.media.editor.vip;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the feature tiles out in one horizontal row. With looping enabled the row has no ends:
 * after the last tile the first one follows again, so the carousel can scroll forever.
 */
public class LooperLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Read on each layout and scroll pass, so a change takes effect at the next pass.
     */
    private boolean loopEnabled = true;

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty adapter ends here; the modulo on the item count below would otherwise divide by
        // zero.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        // Scrapping all attached views lets the fill below fetch them again from the recycler
        // instead of inflating new ones.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        // Fills until the right padding edge is covered, and i wraps through the positions.
        // Example: 3 tiles of 100px in a 500px view give positions 0, 1, 2, 0, 1.
        for (int i = 0; left < getWidth() - getPaddingRight(); i++) {
            if (!loopEnabled && i >= getItemCount()) {
                break;
            }
            left += addTile(recycler, i % getItemCount(), left, false);
            // The check comes after the tile is added, so at most item count × 8 + 1 tiles are
            // laid out; zero-width tiles cannot keep the loop running.
            if (i >= getItemCount() * 8) {
                break;
            }
        }
    }

    /**
     * Adds the tile of position with its left edge at left (or its right edge at left when
     * before is set) and returns its width.
     */
    private int addTile(RecyclerView.Recycler recycler, int position, int left, boolean before) {
        View view = recycler.getViewForPosition(position);
        if (before) {
            addView(view, 0);
        } else {
            addView(view);
        }
        measureChildWithMargins(view, 0, 0);
        int width = getDecoratedMeasuredWidth(view);
        int height = getDecoratedMeasuredHeight(view);
        // A tile added before the row has its right edge at left. It is inserted at child index 0,
        // so getChildAt(0) stays the leftmost tile.
        int start = before ? left - width : left;
        layoutDecorated(view, start, getPaddingTop(), start + width, getPaddingTop() + height);
        return width;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dx == 0) {
            return 0;
        }
        int count = getItemCount();
        // A positive dx moves the content left, so tiles are appended after the last child until
        // its right edge, once shifted, reaches the right padding edge.
        if (dx > 0) {
            View last = getChildAt(getChildCount() - 1);
            int right = getDecoratedRight(last);
            int position = getPosition(last);
            while (right - dx < getWidth() - getPaddingRight()) {
                if (!loopEnabled && position >= count - 1) {
                    // Without looping, dx is cut to how far the last tile still sticks out.
                    // Example: right 520, edge 500, dx 50 gives dx 20; a flush tile gives 0.
                    dx = Math.max(0, right - (getWidth() - getPaddingRight()));
                    break;
                }
                position = (position + 1) % count;
                right += addTile(recycler, position, right, false);
            }
        } else {
            View first = getChildAt(0);
            int left = getDecoratedLeft(first);
            int position = getPosition(first);
            while (left - dx > getPaddingLeft()) {
                if (!loopEnabled && position <= 0) {
                    dx = Math.min(0, left - getPaddingLeft());
                    break;
                }
                // Steps back with wrap-around; with 3 items, position 0 becomes (0 - 1 + 3) % 3 =
                // 2.
                position = (position - 1 + count) % count;
                left -= addTile(recycler, position, left, true);
            }
        }
        // The returned dx is the distance actually scrolled, which is less than requested at a
        // non-looping end.
        offsetChildrenHorizontal(-dx);
        recycleHidden(recycler);
        return dx;
    }

    private void recycleHidden(RecyclerView.Recycler recycler) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            // Bounds are the view's own 0..width, not the padded area, so tiles partly visible
            // under the padding are kept.
            if (getDecoratedRight(child) < 0 || getDecoratedLeft(child) > getWidth()) {
                removeAndRecycleView(child, recycler);
            }
        }
    }
}
