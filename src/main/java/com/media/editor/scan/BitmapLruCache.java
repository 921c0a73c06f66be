/*
 * LRU bitmap cache keyed by string whose entry size is the bitmap's byte count, so maxSize is a
 * budget in bytes.
 */
package com.media.editor.scan;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    final ThumbLoader thumbLoader;

    BitmapLruCache(ThumbLoader thumbLoader, int maxSize) {
        super(maxSize);

        this.thumbLoader = thumbLoader;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
