/*
 * Callback for a loaded thumbnail: it stores the bitmap as the clip's cover and asks the strip to
 * redraw so the cover is drawn.
 */
package com.media.editor.fragment;

import android.graphics.Bitmap;

import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.ImageLoader;

/**
 * Takes a clip's loaded thumbnail as its cover bitmap and redraws the frame strip.
 */
class ThumbLoadCallback implements ImageLoader.BitmapReadyCallback {
    final Fragment_FrameSlide fragment;
    final ClipInfo clipInfo;
    final MediaData mediaData;

    ThumbLoadCallback(Fragment_FrameSlide fragment, ClipInfo clipInfo, MediaData mediaData) {
        this.fragment = fragment;
        this.clipInfo = clipInfo;
        this.mediaData = mediaData;
    }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        // The bitmap is stored even when the strip is gone, so a later draw can still use it.
        clipInfo.coverBitmap = bitmap;
        // The strip view may be null; the redraw is then skipped.
        if (fragment.frameSlideView != null) {
            fragment.frameSlideView.invalidate();
        }
    }
}
