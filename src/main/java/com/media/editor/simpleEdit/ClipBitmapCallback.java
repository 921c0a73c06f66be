/*
 * Receives a loaded bitmap from ImageLoader and stores it as the cover of the clip it was built
 * for; the fragment reference is held but not read here.
 */
package com.media.editor.simpleEdit;

import android.graphics.Bitmap;

import com.media.editor.fragment.ClipInfo;
import com.media.editor.util.ImageLoader;

class ClipBitmapCallback implements ImageLoader.ResourceCallback {
    final Fragment_SimpleAxis fragment;
    final ClipInfo clipInfo;

    ClipBitmapCallback(final Fragment_SimpleAxis fragment, final ClipInfo clipInfo) {
        this.fragment = fragment;
        this.clipInfo = clipInfo;
    }

    public void onResourceReady(final Bitmap bitmap) {
        this.clipInfo.coverBitmap = bitmap;
    }
}
