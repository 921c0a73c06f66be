/*
 * Watches Glide loads of an ad's content image and keeps the loaded drawable on the holder for
 * screen types 4 and 6. For those types, restoreDrawables can later put the drawable back.
 */
package com.media.editor.homepage;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class AdImageLoadListener implements RequestListener<Drawable> {
       final BannerAdViewHolder holder;

       AdImageLoadListener(BannerAdViewHolder holder) {
           this.holder = holder;
       }

       @Override
       public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
           // Returning false leaves error handling to Glide. Nothing is cached, so any earlier
           // cachedDrawable stays in place.
           return false;
       }

       @Override
       public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
           //保存一下，刷成统一的
           if(holder.mType == 6 || holder.mType == 4){
               holder.cachedDrawable = drawable;
           }
           // Returning false lets Glide still set the drawable into contentImage. For other types
           // the drawable is not kept.
           return false;
       }
   }
