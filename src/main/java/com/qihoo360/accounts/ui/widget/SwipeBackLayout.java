package com.qihoo360.accounts.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page layout that may be pulled back from one edge; SwipeBackTouchListener tracks the touch
 * positions here. Nothing reads the pull-back switch, so setEnablePullToBack keeps nothing.
 */
public class SwipeBackLayout extends FrameLayout {

    /** The edge the page is pulled back from. */
    public enum DragEdge {
        LEFT, TOP, RIGHT, BOTTOM
    }

    DragEdge dragEdge = DragEdge.TOP;
    float lastX;
    float lastY;
    float currentX;
    float currentY;
    float offsetX;
    float offsetY;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnablePullToBack(boolean enable) {
    }
}
