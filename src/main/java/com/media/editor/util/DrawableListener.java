/*
 * Forwards the outcome of a Drawable load to an ImageLoader.DrawableCallback: failures go to
 * onLoadFailed and successes go to onDrawableReady.
 */
package com.media.editor.util;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class DrawableListener implements RequestListener<Drawable> {
   final ImageLoader.DrawableCallback callback;

   DrawableListener(ImageLoader.DrawableCallback callback) {
      this.callback = callback;
   }

   @Override
   public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
      this.callback.onLoadFailed();
      // Returning false lets Glide go on to set the error or loaded drawable on the target after
      // the callback has run.
      return false;
   }

   @Override
   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      this.callback.onDrawableReady(resource);
      return false;
   }
}
