/*
 * Displays Glide drawable loads in an ImageView, with the placeholder, error and resource handling
 * of DrawableImageViewTarget.
 */
package com.media.editor.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * Both overrides only delegate to the superclass, so behaviour matches DrawableImageViewTarget.
 */
final class DrawableViewTarget extends DrawableImageViewTarget {
   /**
    * The superclass keeps the view and sets each placeholder, error and result drawable on it.
    */
   DrawableViewTarget(ImageView view) {
      super(view);
   }

   @Override
   public void onLoadFailed(@Nullable Drawable errorDrawable) {
      super.onLoadFailed(errorDrawable);
   }

   @Override
   public void onLoadStarted(@Nullable Drawable placeholderDrawable) {
      super.onLoadStarted(placeholderDrawable);
   }
}
