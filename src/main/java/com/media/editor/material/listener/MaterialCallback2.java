package com.media.editor.material.listener;

import android.graphics.Bitmap;

/**
 * Result of loading a sticker picture: its path, bitmap and scale.
 */
public interface MaterialCallback2 {
    void onBitmapLoaded(String path, Bitmap bitmap, float scale);

    void onBitmapLoadFailed(String path);
}
