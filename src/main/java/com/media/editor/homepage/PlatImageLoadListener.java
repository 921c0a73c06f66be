package com.media.editor.homepage;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Lets Glide show the plat image or its failure as usual (both callbacks return false); unlike
 * AdImageLoadListener it keeps no drawable.
 */
class PlatImageLoadListener implements RequestListener<Drawable> {
    final BannerAdViewHolder holder;

    PlatImageLoadListener(BannerAdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
