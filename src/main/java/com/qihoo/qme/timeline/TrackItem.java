/*
 * Wraps one engine track as an item that is never a transition and has no rect, overlay or
 * bitmaps. Its handles equal its own length on each side, so getLengthWithHandles(true) gives
 * three times the length, e.g. 100 frames gives 300.
 */
package com.qihoo.qme.timeline;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.qihoo.qme.overlay.Overlay;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.track;

/**
 * 内部是一条track的Clip2实现
 *
 *
 */
public class TrackItem extends MediaItem {
    public TrackItem(engine engineRef, track data) {
        super(engineRef, data);
    }

    @Override
    public final boolean isTransition() {
        return false;
    }

    @Override
    public Rect getRect() {
        return null;
    }

    @Override
    public Overlay getOverlay() {
        return null;
    }

    @Override
    public int[] getHandles() {
        return new int[]{length(), length()};
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public Bitmap getFrameBitmap(int frameTimeMs) {
        return null;
    }
}
