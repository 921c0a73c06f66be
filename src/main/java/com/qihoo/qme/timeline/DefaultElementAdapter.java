/*
 * Fallback item with no visual geometry: it keeps BaseItem's volume and pitch handling but reports
 * a zero offset, no transform, clip rect or bitmaps, and is never a transition. createAdapter uses
 * it for audio beans.
 */
package com.qihoo.qme.timeline;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.qihoo.qme.geometry.RotatedRect;
import com.qihoo.qmeengine.core.engine;

public class DefaultElementAdapter extends BaseItem {
    public DefaultElementAdapter(engine engine, Object source) {
        super(engine,source);
    }

    @Override
    public int[] getOffset() {
        return new int[]{0, 0};
    }

    @Override
    public RotatedRect getTransform() {
        return null;
    }

    @Override
    public Rect getClipRect() {
        return null;
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }

    @Override
    public final boolean isTransition() {
        return false;
    }

    @Override
    public Bitmap getFrameBitmap(int pos) {
        return null;
    }
}
