/*
 * Receives a bitmap from the image loader and stores it as the cover bitmap of the clip passed at
 * construction, replacing any earlier cover on that clip.
 */
package com.media.editor.material;

import android.graphics.Bitmap;

import com.media.editor.fragment.ClipInfo;
import com.media.editor.util.ImageLoader;

class StickerLoadCallback implements ImageLoader.BitmapReadyCallback {
   final Fragment_KeyframesAxis axis;
   final ClipInfo clipInfo;

   StickerLoadCallback(Fragment_KeyframesAxis axis, ClipInfo whichClipInfo) {
      this.axis = axis;
      this.clipInfo = whichClipInfo;
   }

   @Override
   public void onResourceReady(Bitmap resource) {
      clipInfo.coverBitmap = resource;
   }
}
