/*
 * Glide request listener for images loaded by the transition adapter; it logs load failures and in
 * every other case leaves handling to Glide.
 */
package com.media.editor.material;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.media.editor.Course.CourseLogger;

class PicLoadListener implements RequestListener<Drawable> {
   final CutToFragment.TransitionAdapter adapter;

   PicLoadListener(CutToFragment.TransitionAdapter adapter) {
      this.adapter = adapter;
   }
   
   @Override
   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      // Returning false lets Glide deliver the resource to its target as usual.
      return false;
   }

   @Override
   public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
      CourseLogger.info("wjw02", "CutToFragment-setPic-onResourceReady-GlideException->" + e);
      // Returning false lets Glide carry on with its normal failure handling for the target, such
      // as showing an error drawable.
      return false;
   }
}
