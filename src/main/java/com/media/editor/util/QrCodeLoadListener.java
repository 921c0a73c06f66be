/*
 * Glide listener for the code picture, which records that the picture is ready and starts
 * rendering once the share picture is ready too.
 */
package com.media.editor.util;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class QrCodeLoadListener implements RequestListener<Drawable> {
    final ShareImageDialog owner;

    QrCodeLoadListener(ShareImageDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        owner.codeLoaded = true;
        // Whichever of this listener and ShareImageLoadListener finishes second sends message 1,
        // so the capture starts only after both images are in place.
        if (owner.picLoaded) {
            owner.handler.sendEmptyMessage(1);
        }
        // Returning false lets Glide still put the drawable into codeImg, so it is drawn when the
        // layout is captured.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
