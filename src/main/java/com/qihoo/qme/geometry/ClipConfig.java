/*
 * Holds placement values for one clip: pivot, offset, scale, a frame rectangle and a clip
 * rectangle. ClipParams adds public floats for crop edges, a centre, four corner points and sizes.
 * The setters only store values, and nothing in this class reads them back.
 */
package com.qihoo.qme.geometry;

import android.graphics.Rect;

public class ClipConfig {
    private double pivotX;
    private double pivotY;
    private double offsetX;
    private double offsetY;
    private double scale;
    private Rect frame;
    private Rect clipRect;

    /**
     * Inner, non-static class, so each instance needs an enclosing ClipConfig. newParams supplies
     * one with all defaults and does not read w or h.
     */
    public class ClipParams {
        public float clipLeft = 0;
        public float clipTop = 0;
        public float clipRight = 0;
        public float clipBottom = 0;
        public float clipCenterX = 0.5f;
        public float clipCenterY = 0.5f;
        public float clipPointLeftTop_x = 0.0f;
        public float clipPointLeftTop_y = 0.0f;
        public float clipPointRightTop_x = 0.0f;
        public float clipPointRightTop_y = 0.0f;
        public float clipPointLeftBottom_x = 0.0f;
        public float clipPointLeftBottom_y = 0.0f;
        public float clipPointRightBottom_x = 0.0f;
        public float clipPointRightBottom_y = 0.0f;
        public float clipWidth = 1.0f;
        public float clipHeight = 1.0f;
        public float clipWidthOrigin = 1.0f;
        public float clipHeightOrigin = 1.0f;

        RotatedRect shape;
    }

    ClipParams newParams(int w, int h) {
        return new ClipParams();
    }

    public ClipConfig(int w, int h) {
        // Right and bottom are w - 1 and h - 1, so frame.width() returns w - 1; for example, 1920
        // gives 1919.
        frame = new Rect(0, 0, w - 1, h - 1);
    }

    /**
     * Leaves every field at its default: pivot, offset and scale 0, frame and clipRect null.
     */
    public ClipConfig(ClipParams clipParams) {
    }

    /**
     * The int arguments widen to double here, while setOffset already takes doubles.
     */
    public void setPivot(int pivotX, int pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    public void setOffset(double offsetX, double offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setClipRect(Rect clipRect) {
        this.clipRect = clipRect;
    }
}
