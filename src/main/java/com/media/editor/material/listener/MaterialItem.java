package com.media.editor.material.listener;

import android.graphics.Bitmap;

/**
 * Result of making a cover picture.
 */
public interface MaterialItem {
    void onCoverReady(Bitmap bitmap);

    void onCoverError(String msg);
}
