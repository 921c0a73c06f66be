/*
 * Plain data for one sprite-sheet animation, filled by callers and rescaled in place by
 * SpriteAnimator.load.
 */
package com.qihoo.render.filter.sprite;

import android.graphics.Bitmap;

public class SpriteSheet {
    public Bitmap bitmap;
    public byte[] imageData;
    public int x;
    public int y;
    public int frameRate;
    public int width;
    public int height;
    public int count;
    public int row;
    public int columns;
    public int rotation;
    public float scale;
}
