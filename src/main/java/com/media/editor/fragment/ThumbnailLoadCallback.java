package com.media.editor.fragment;

import android.graphics.Bitmap;

import com.media.editor.util.ImageLoader;

/**
 * Takes the clip's loaded thumbnail as its cover bitmap and redraws the effect strip.
 */
class ThumbnailLoadCallback implements ImageLoader.BitmapReadyCallback {
    final Fragment_VisualEffectAxis fragment;
    final ClipInfo clipInfo;

    ThumbnailLoadCallback(Fragment_VisualEffectAxis fragment, ClipInfo clipInfo) {
        this.fragment = fragment;
        this.clipInfo = clipInfo;
    }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        clipInfo.coverBitmap = bitmap;
        fragment.invalidateSlideView();
    }
}
