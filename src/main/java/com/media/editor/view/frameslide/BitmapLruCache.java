/*
 * Holds decoded frame bitmaps keyed by ClipTimeData in an LRU cache whose capacity is measured in
 * bytes, because sizeOf charges each entry its bitmap's byte count.
 */
package com.media.editor.view.frameslide;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.qihoo.vue.internal.controller.ClipTimeData;

class BitmapLruCache extends LruCache<ClipTimeData, Bitmap> {
    final FrameBitmapCache owner;

    BitmapLruCache(FrameBitmapCache param, int cacheSizeBytes) {
        super(cacheSizeBytes);
        owner = param;
    }

    @Override
    protected int sizeOf(ClipTimeData key, Bitmap entry) {
        return entry.getByteCount(); //return size in units of memory used
    }
}
