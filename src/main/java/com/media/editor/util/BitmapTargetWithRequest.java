/*
 * A Glide target that passes each loaded bitmap to a non-null ImageLoader.BitmapReadyCallback and
 * keeps no reference to it.
 */
package com.media.editor.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Hands a bitmap loaded at the requested size to the callback.
 */
final class BitmapTargetWithRequest extends CustomTarget<Bitmap> {
    final ImageLoader.BitmapReadyCallback callback;

    /**
     * The implicit super() is CustomTarget's no-argument constructor, so Glide loads the original
     * size rather than a size given here.
     */
    BitmapTargetWithRequest(ImageLoader.BitmapReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        if (callback != null) {
            callback.onResourceReady(resource);
        }
    }

    /**
     * Nothing to drop on clear, because the bitmap was never stored in a field.
     */
    @Override
    public void onLoadCleared(@Nullable android.graphics.drawable.Drawable placeholder) {
    }
}
