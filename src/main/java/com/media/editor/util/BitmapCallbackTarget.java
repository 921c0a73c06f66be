package com.media.editor.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Shows the loaded bitmap in the view and then hands it to the callback.
 */
final class BitmapCallbackTarget extends BitmapImageViewTarget {
    final ImageLoader.BitmapCallback callback;

    BitmapCallbackTarget(ImageView view, ImageLoader.BitmapCallback callback) {
        super(view);
        this.callback = callback;
    }

    @Override
    protected void setResource(Bitmap resource) {
        super.setResource(resource);
        if (callback != null && resource != null) {
            callback.onBitmapLoaded(resource);
        }
    }
}
