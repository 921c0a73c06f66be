/*
 * A Glide target that passes each loaded bitmap to an ImageLoader.BitmapReadyCallback and does
 * nothing when that callback is null. It never stores the bitmap, so it holds no reference after
 * the hand-off.
 */
package com.media.editor.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Hands a loaded bitmap to the callback.
 */
final class BitmapTargetSimple extends CustomTarget<Bitmap> {
    final ImageLoader.BitmapReadyCallback callback;

    /**
     * The implicit super() is CustomTarget's no-argument constructor, which asks Glide for the
     * source's original size.
     */
    BitmapTargetSimple(ImageLoader.BitmapReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        if (callback != null) {
            callback.onResourceReady(resource);
        }
    }

    @Override
    public void onLoadCleared(@Nullable android.graphics.drawable.Drawable placeholder) {
    }
}
