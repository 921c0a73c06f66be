/*
 * Measures a grid RecyclerView whose width or height is not fixed by its parent, by sizing one
 * cell from the first item and multiplying it by the number of rows or columns. When both specs
 * are EXACTLY it hands the work to GridLayoutManager unchanged. Otherwise onMeasure seeds the
 * shared childSize cell from the spec or a default, measures the first adapter item once through
 * measureChild, and then adds one cell per span group until the limit is reached. measureChild
 * sets a hidden LayoutParams field by reflection before and after measuring, and a static flag
 * turns that reflection off for all instances once it fails.
 */
package com.media.editor.widget.draglayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

public class DragGridLayoutManager extends GridLayoutManager {
    /**
     * Static, so one failed reflection attempt in any instance stops enableAskField for every
     * instance in the process.
     */
    private static boolean hiddenFieldAccessible = true;
    /**
     * Cached after the first successful lookup, so getDeclaredField and setAccessible run at most
     * once per process.
     */
    private static Field askField = null;

    private static final int MODE_ZERO = 0;
    private static final int MODE_ONE = 1;
    /**
     * Size of one cell as {width, height}, including decoration and margins; written by
     * updateSpanSizes and measureChild, and read by onMeasure for every row or column.
     */
    private final int[] childSize = new int[]{0, 0};
    private final RecyclerView view = null;
    private static final int DEFAULT_SIZE = 500;

    //行宽和列宽默认为500

    private int defaultSize = DEFAULT_SIZE;
    private int overScrollMode = MODE_ZERO;
    private final Rect decorationRect = new Rect();
    /**
     * Reset at the start of each non-exact onMeasure so that only the first item is measured per
     * pass; heightMeasured plays the same role for horizontal grids.
     */
    private boolean widthMeasured = false;
    private boolean heightMeasured = false;

    public DragGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public DragGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public DragGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Looks up the declared field named ask on RecyclerView.LayoutParams, makes it accessible and
     * sets it to true on the given params. If the field is absent or cannot be written,
     * disableAskField is called and every later call returns at once.
     */
    private static void enableAskField(RecyclerView.LayoutParams params) {
        if (!hiddenFieldAccessible) {
            return;
        } else {
            try {
                if (askField == null) {
                    askField = RecyclerView.LayoutParams.class.getDeclaredField("ask");
                    askField.setAccessible(true);
                }

                askField.set(params, true);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                disableAskField();
            }

        }
    }

    /**
     * Measures the child at position as the layout manager would lay it out and writes its full
     * footprint into measuredSize. When the recycler has no view for that position it returns
     * without touching measuredSize, so the caller keeps its previous cell size. The view is only
     * borrowed for measuring and is recycled at the end.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredSize) {
        View child;
        try {
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        int horizontalPadding = this.getPaddingLeft() + this.getPaddingRight();
        int verticalPadding = this.getPaddingTop() + this.getPaddingBottom();
        int horizontalMargin = layoutParams.leftMargin + layoutParams.rightMargin;
        int verticalMargin = layoutParams.topMargin + layoutParams.bottomMargin;
        enableAskField(layoutParams);
        this.calculateItemDecorationsForChild(child, this.decorationRect);
        int horizontalDecoration = this.getRightDecorationWidth(child) + this.getLeftDecorationWidth(child);
        int verticalDecoration = this.getTopDecorationHeight(child) + this.getBottomDecorationHeight(child);
        // Padding, margins and decoration insets are all passed as used space, so the parent size
        // left for the child is reduced by them; e.g. 1080 wide with 16+16 padding, 8+8 margins
        // and no decoration leaves 1032.
        int childWidthSpec = this.getChildMeasureSpec(widthSpec, horizontalPadding + horizontalMargin + horizontalDecoration, layoutParams.width, this.canScrollHorizontally());
        int childHeightSpec = this.getChildMeasureSpec(heightSpec, verticalPadding + verticalMargin + verticalDecoration, layoutParams.height, this.canScrollVertically());
        child.measure(childWidthSpec, childHeightSpec);
        // Margins are added back on top of the decorated size, so childSize describes the whole
        // slot one item takes in the grid.
        measuredSize[0] = this.getDecoratedMeasuredWidth(child) + layoutParams.leftMargin + layoutParams.rightMargin;
        measuredSize[1] = this.getDecoratedMeasuredHeight(child) + layoutParams.bottomMargin + layoutParams.topMargin;
        enableAskField(layoutParams);
        recycler.recycleView(child);
    }

    /**
     * Builds a spec with size 0 and mode UNSPECIFIED; onMeasure passes it for the axis the grid
     * scrolls along, where the item may take its own length.
     */
    public static int unspecifiedMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Nothing sets the flag back, so reflection stays off for the life of the process.
     */
    private static void disableAskField() {
        hiddenFieldAccessible = false;
    }

    /**
     * Seeds the cell size only while both entries are still zero: a vertical grid starts each cell
     * at the full available width and defaultSize tall, a horizontal one at defaultSize wide and
     * the full height. Once measureChild has written a non-zero size, later calls leave it alone.
     */
    private void updateSpanSizes(int width, int height, boolean vertical) {
        if (this.childSize[0] == 0 && this.childSize[1] == 0) {
            if (vertical) {
                this.childSize[0] = width;
                this.childSize[1] = this.defaultSize;
            } else {
                this.childSize[0] = this.defaultSize;
                this.childSize[1] = height;
            }

        }
    }

    private void onSurplusItem(int pos) {

    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount);
    }



    /**
     * When the specs are not both EXACTLY, the size is estimated rather than laid out: in a
     * vertical grid with spanCount 4, 10 items and 100px cells, rows start at positions 0, 4 and
     * 8, giving totalHeight 300, and the width is the first cell's width. Padding is then added
     * and the result clamped to any AT_MOST or EXACTLY limit.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        // AT_MOST and EXACTLY both count as a limit.
        boolean hasWidthLimit = widthMode != View.MeasureSpec.UNSPECIFIED;
        boolean hasHeightLimit = heightMode != View.MeasureSpec.UNSPECIFIED;
        boolean widthExact = widthMode == View.MeasureSpec.EXACTLY;
        boolean heightExact = heightMode == View.MeasureSpec.EXACTLY;
        int unspecifiedSpec = unspecifiedMeasureSpec();
        if (widthExact && heightExact) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        } else {
            boolean vertical = this.getOrientation() == RecyclerView.VERTICAL;
            this.updateSpanSizes(widthSize, heightSize, vertical);
            // Drops scrap and cached views before measuring borrows new ones from the recycler.
            recycler.clear();
            // The state count and the adapter count can differ while changes are pending; only
            // positions the state knows about are measured.
            int stateItemCount = state.getItemCount();
            int itemCount = this.getItemCount();
            int totalWidth = 0;
            int totalHeight = 0;
            this.widthMeasured = false;
            this.heightMeasured = false;

            for(int position = 0; position < itemCount; ++position) {
                if (vertical) {
                    if (position < stateItemCount) {
                        if(!this.widthMeasured){
                            this.widthMeasured = true;
                            // Only the first item in range is measured and its size stands for
                            // every cell; the cross axis gets the parent width as its size, the
                            // scroll axis the unspecified spec.
                            this.measureChild(recycler, position, widthSize, unspecifiedSpec, this.childSize);
                        }
                    }else{
                        this.onSurplusItem(position);
                    }

                    // A new row starts every spanCount positions, so each row adds one cell
                    // height.
                    if (position % this.getSpanCount() == 0) {
                        totalHeight += this.childSize[1];
                    }

                    if (position == 0) {
                        totalWidth = this.childSize[0];
                    }

                    // Stops once the rows reach the height limit, since the result is clamped to
                    // heightSize anyway.
                    if (hasHeightLimit && totalHeight >= heightSize) {
                        break;
                    }
                } else {
                    // Mirror of the vertical branch: columns start every spanCount positions and
                    // add cell widths, the height comes from the first cell, and the loop ends
                    // when the width limit is reached.
                    if (position < stateItemCount) {
                        if(!this.heightMeasured){
                            this.heightMeasured = true;
                            this.measureChild(recycler, position, unspecifiedSpec, heightSize, this.childSize);

                        }
                    }else{
                        this.onSurplusItem(position);
                    }

                    if (position % this.getSpanCount() == 0) {
                        totalWidth += this.childSize[0];
                    }

                    if (position == 0) {
                        totalHeight = this.childSize[1];
                    }

                    if (hasWidthLimit && totalWidth >= widthSize) {
                        break;
                    }
                }
            }

            int measuredWidth;
            // An EXACTLY axis keeps the parent size; otherwise content plus padding is used, e.g.
            // 300 + 20 + 20 = 340, cut to 320 under an AT_MOST 320 spec.
            if (widthExact) {
                measuredWidth = widthSize;
            } else {
                measuredWidth = totalWidth + (this.getPaddingLeft() + this.getPaddingRight());
                if (hasWidthLimit) {
                    measuredWidth = Math.min(measuredWidth, widthSize);
                }
            }

            int measuredHeight;
            if (heightExact) {
                measuredHeight = heightSize;
            } else {
                measuredHeight = totalHeight + (this.getPaddingTop() + this.getPaddingBottom());
                if (hasHeightLimit) {
                    measuredHeight = Math.min(measuredHeight, heightSize);
                }
            }

            this.setMeasuredDimension(measuredWidth, measuredHeight);
            if (this.view != null && this.overScrollMode == MODE_ONE) {
                boolean overScrollNever;
                if (vertical) {
                    overScrollNever = !hasHeightLimit || measuredHeight < heightSize;
                } else {
                    overScrollNever = !hasWidthLimit || measuredWidth < widthSize;
                }

                ViewCompat.setOverScrollMode(this.view, overScrollNever ? 2 : 0);
            }

        }
    }
}
