/*
 * Reports only failed Drawable loads to an ImageLoader.DrawableCallback; a successful load reaches
 * the view but never calls onDrawableReady from here.
 */
package com.media.editor.util;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class FailureListener implements RequestListener<Drawable> {
   final ImageLoader.DrawableCallback callback;

   FailureListener(ImageLoader.DrawableCallback callback) {
      this.callback = callback;
   }

   @Override
   public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
      this.callback.onLoadFailed();
      // Both methods return false, so Glide still shows the error drawable or the loaded image on
      // the target itself.
      return false;
   }

   @Override
   public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      return false;
   }
}
