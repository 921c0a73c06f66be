/*
 * Sets the top margin of each child that has a ratio from the height spec, just before
 * RelativeLayout measures. It makes every child carry these LayoutParams so that the ratio field
 * exists.
 */
package com.qihoo360.accounts.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose children may set a ratio: the child's top margin as that share of the
 * layout's height.
 */
public class QHRelativeLayout extends RelativeLayout {

    public QHRelativeLayout(Context context) {
        super(context);
    }

    public QHRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a height spec of 800 and a ratio of 0.25 give a topMargin of 200; a ratio of 0
        // or less leaves the margin alone.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                if (params.ratio > 0) {
                    params.topMargin = (int) (height * params.ratio);
                }
            }
        }
        // The margins are written first, so this same measure pass already uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Other params fail this check, so the framework converts them through
        // generateLayoutParams(p).
        return p instanceof LayoutParams;
    }

    /** Layout parameters with the top-margin ratio. */
    public static class LayoutParams extends RelativeLayout.LayoutParams {
        /**
         * Defaults to 0, which means no ratio; the copy constructor does not carry a ratio over.
         */
        public double ratio;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
