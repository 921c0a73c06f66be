/*
 * Relays a Glide drawable request's outcome to an ImageLoader.DrawableCallback: a failure calls
 * onLoadFailed, and success hands the drawable to onDrawableReady.
 */
package com.media.editor.util;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Forwards the result of loading a drawable resource to the callback; returns false so Glide still
 * fills the target.
 */
final class ResourceDrawableListener implements RequestListener<Drawable> {
    /**
     * May be null; both callbacks check it and then just return false.
     */
    final ImageLoader.DrawableCallback callback;

    ResourceDrawableListener(ImageLoader.DrawableCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (callback != null) {
            callback.onLoadFailed();
        }
        // Returning true would stop Glide from putting its error drawable on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (callback != null) {
            callback.onDrawableReady(resource);
        }
        // The callback therefore sees the drawable before Glide sets it on the target.
        return false;
    }
}
