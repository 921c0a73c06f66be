package com.media.editor.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.a.c;

/**
 * Both overrides only delegate to the superclass, so behaviour matches c.
 */
final class DrawableViewTarget extends c {
   DrawableViewTarget(ImageView view) {
      super(view);
   }

   @Override
   public void u(@Nullable Drawable errorDrawable) {
      super.u(errorDrawable);
   }

   @Override
   public void v(@Nullable Drawable placeholderDrawable) {
      super.v(placeholderDrawable);
   }
}
