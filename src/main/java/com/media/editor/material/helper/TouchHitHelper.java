package com.media.editor.material.helper;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.media.editor.view.SubtitleView;

import java.util.LinkedHashMap;

/**
 * Hit test of a touch against the selected child of the subtitle view, taking the child's
 * translation, rotation and scale into account.
 */
public class TouchHitHelper {

    /**
     * True when the event, in the parent view's coordinates, falls inside the visible child stored
     * under selectedIndex. With no selection (-1) or no such child it is false.
     */
    public static boolean hitTest(MotionEvent ev, int selectedIndex, LinkedHashMap<Integer, SubtitleView.BaseChildView> childViews) {
        if (selectedIndex == -1 || childViews == null) {
            return false;
        }
        SubtitleView.BaseChildView child = childViews.get(selectedIndex);
        if (child == null || child.getVisibility() != View.VISIBLE) {
            return false;
        }
        // parent = (left, top) + M * local, so local = M^-1 * (parent - (left, top)).
        float[] point = {ev.getX() - child.getLeft(), ev.getY() - child.getTop()};
        Matrix inverse = new Matrix();
        if (!child.getMatrix().invert(inverse)) {
            return false;
        }
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] < child.getWidth() && point[1] >= 0 && point[1] < child.getHeight();
    }
}
