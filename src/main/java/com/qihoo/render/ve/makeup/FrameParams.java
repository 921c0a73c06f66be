/*
 * Mutable per-frame transform and output settings for makeup filters: scale, translation,
 * rotation, offsets, output size, strength (default 0.5), matrix and mode.
 */
package com.qihoo.render.ve.makeup;

public class FrameParams {
    public float scaleX;
    public float scaleY;
    public float translateX;
    public float translateY;
    public float rotationAngle;
    public float offsetLeft = 0f;
    public float offsetTop = 0f;
    public int outWidth;
    public int outHeight;
    public int rotate;
    public float strength = 0.5f;
    public int offsetX;
    public int offsetY;
    public float[] matrix;
    public int mode = 0;

    public FrameParams() {
    }
}
