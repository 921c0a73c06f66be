/*
 * Shows or hides the ad source icon according to the outcome of its Glide load.
 */
package com.media.editor.homepage;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class AdIconLoadListener implements RequestListener<Drawable> {
       final BannerAdViewHolder holder;

       AdIconLoadListener(BannerAdViewHolder holder) {
           this.holder = holder;
       }

       @Override
       public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
           // A failed load leaves nothing to display, so the view is removed from layout with GONE
           // rather than left as an empty slot.
           holder.adIcon.setVisibility(View.GONE);
           return false;
       }

       @Override
       public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
           // Returning false lets Glide carry on with its normal handling, so the drawable is
           // still set into the icon view.
           holder.adIcon.setVisibility(View.VISIBLE);
           return false;
       }
   }
