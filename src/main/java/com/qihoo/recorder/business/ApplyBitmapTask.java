/*
 * Hands a decoded bitmap, with the gray flag and ratio kept by its LoadBitmapTask, to the view's
 * filter chain as the LUT image.
 */
package com.qihoo.recorder.business;

import android.graphics.Bitmap;

class ApplyBitmapTask implements Runnable {
    final LoadBitmapTask loader;
    final Bitmap bitmap;

    ApplyBitmapTask(LoadBitmapTask loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        loader.view.filterChain.setLutBitmap(this.bitmap, loader.isGray, loader.ratio);
    }
}
