/*
 * Gives a view a rounded-rectangle outline with a fixed radius, sized from its visible on-screen
 * area or its measured size.
 */
package com.media.editor.material.helper;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

public class RoundRectOutlineProvider extends ViewOutlineProvider {

    private float mRadius;

    public RoundRectOutlineProvider(float radius) {
        mRadius = radius;
    }

    /**
     * Leaves the outline unset when the visible width is zero. On each axis the measured size wins
     * when the visible part is smaller, so corners sit at the view's real edges: a 300x200 view
     * showing 300x120 gets a 300x200 outline.
     */
    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        final int measuredWidth = view.getMeasuredWidth();
        final int measuredHeight = view.getMeasuredHeight();
        int start = 0;
        int end = 0;
        if ((rect.right - rect.left) == 0) {
            return;
        } else {
            start = rect.right - rect.left;
            end = rect.bottom - rect.top;
        }

        // pixels trimmed from the right and bottom edges of the outline
        int cropSize = 0;

        int right = 0;
        int bottom = 0;
        if (measuredWidth > 0 && (rect.right - rect.left) < measuredWidth) {
            right = measuredWidth;
        } else {
            right = start;
        }

        if (measuredHeight > 0 && (rect.bottom - rect.top) < measuredHeight) {
            bottom = measuredHeight;
        } else {
            bottom = end;
        }

        Rect rectFill = new Rect(0, 0, right - cropSize, bottom - cropSize);
        outline.setRoundRect(rectFill, mRadius);
    }
}
