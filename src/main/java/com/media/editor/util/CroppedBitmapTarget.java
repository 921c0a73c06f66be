/*
 * Receives a decoded bitmap from Glide, cuts out a sub-rectangle given as fractions of its width
 * and height, passes the result to BitmapBlur with cornerRadius, and shows it on targetView. An
 * ImageView gets it as its image, and any other View gets it as a BitmapDrawable background.
 * ImageLoader.loadUrlIntoViewCropped builds one instance per request.
 */
package com.media.editor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.media.editor.helper.BitmapBlur;

final class CroppedBitmapTarget extends SimpleTarget<Bitmap> {
   final float leftRatio;
   final float topRatio;
   final float rightRatio;
   final float bottomRatio;
   final int cornerRadius;
   final View targetView;
   final Context context;

   CroppedBitmapTarget(float leftRatio, float topRatio, float rightRatio, float bottomRatio, int cornerRadius, View targetView, Context context) {
      super();
      this.leftRatio = leftRatio;
      this.topRatio = topRatio;
      this.rightRatio = rightRatio;
      this.bottomRatio = bottomRatio;
      this.cornerRadius = cornerRadius;
      this.targetView = targetView;
      this.context = context;
   }

   @Override
   public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
      if(resource != null && !resource.isRecycled()) {
         int width = resource.getWidth();
         int height = resource.getHeight();
         int topCrop = 0;
         int bottomCrop = height;
         int leftCrop = 0;
         int rightCrop = width;
         // Each ratio is an edge position, not an inset. On a 400-px width, leftRatio 0.25 puts
         // the left edge at 100 and rightRatio 0.75 puts the right edge at 300, giving w 200. A
         // ratio of zero or less keeps that edge at the bitmap border.
         if(this.leftRatio > 0.0F) {
            leftCrop = (int)((float)width * this.leftRatio);
         }

         if(this.topRatio > 0.0F) {
            topCrop = (int)((float)height * this.topRatio);
         }

         if(this.rightRatio > 0.0F) {
            rightCrop = (int)((float)width * this.rightRatio);
         }

         if(this.bottomRatio > 0.0F) {
            bottomCrop = (int)((float)height * this.bottomRatio);
         }

         int w = rightCrop - leftCrop;
         height = bottomCrop - topCrop;
         // An empty or inverted box, such as leftRatio 0.8 with rightRatio 0.5, skips cropping,
         // and the uncropped bitmap goes to BitmapBlur.
         if(w > 0 && height > 0) {
            Bitmap croppedBitmap = Bitmap.createBitmap(resource, leftCrop, topCrop, w, height);
            // createBitmap can return the source itself, so the source is recycled only when a
            // distinct bitmap came back.
            if(croppedBitmap != null && croppedBitmap != resource && !croppedBitmap.isRecycled()) {
               resource.recycle();
            }

            resource = croppedBitmap;
         }

         Bitmap bitmap = BitmapBlur.blur(resource, this.cornerRadius);
         if(bitmap != null && !bitmap.isRecycled() && this.targetView instanceof ImageView) {
            ((ImageView)this.targetView).setImageBitmap(bitmap);
         } else if(bitmap != null && !bitmap.isRecycled()) {
            this.targetView.setBackground(new BitmapDrawable(this.context.getResources(), bitmap));
         }
      }
   }
}
