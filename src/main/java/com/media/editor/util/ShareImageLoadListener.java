/*
 * Glide listener for the share picture, which records that the picture is ready and starts
 * rendering once the code picture is ready too.
 */
package com.media.editor.util;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ShareImageLoadListener implements RequestListener<Drawable> {
    final ShareImageDialog owner;

    ShareImageLoadListener(ShareImageDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        owner.picLoaded = true;
        // Mirrors QrCodeLoadListener: the second listener to finish sends message 1. If a load
        // fails, its flag is never set and the capture never starts.
        if (owner.codeLoaded) {
            owner.handler.sendEmptyMessage(1);
        }
        // Returning false lets Glide still put the drawable into shareImg.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
