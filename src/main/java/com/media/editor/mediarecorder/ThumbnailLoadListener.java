/*
 * Glide request listener for the dialog thumbnail. On success it posts DialogDurationUpdater to
 * the main looper to reveal the duration, play icon and action button; on failure it posts
 * nothing.
 */
package com.media.editor.mediarecorder;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ThumbnailLoadListener implements RequestListener<Drawable> {
    final DialogThumbnailLoader thumbnailTask;

    ThumbnailLoadListener(DialogThumbnailLoader task) {
        this.thumbnailTask = task;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        new Handler(Looper.getMainLooper()).post(new DialogDurationUpdater(this));
        // Returning false lets Glide still place the drawable on the target.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide, and the dialog's duration and button
        // update is never posted.
        return false;
    }
}
