/*
 * Runs on the main thread after BlurBitmapTask finishes and shows the blurred bitmap in the edit
 * view's background image.
 */
package com.media.editor.material.fragment;

import android.graphics.Bitmap;

class BlurBitmapApplyTask implements Runnable {
    final BlurBitmapTask blurTask;
    final Bitmap bitmap;

    BlurBitmapApplyTask(BlurBitmapTask blurTask, Bitmap bitmap) {
        this.blurTask = blurTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        blurTask.editView.bgImage.setImageBitmap(bitmap);
    }
}
