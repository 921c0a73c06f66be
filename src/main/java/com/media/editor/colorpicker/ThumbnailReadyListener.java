/*
 * Receives the sticker's still image from ImageLoader, stores it as the pick bitmap, then posts
 * the background frame load to the main executor.
 */
package com.media.editor.colorpicker;

import android.graphics.Bitmap;

import com.media.editor.helper.ExecutorHelper;
import com.media.editor.util.ImageLoader;

class ThumbnailReadyListener implements ImageLoader.BitmapReadyCallback {
    final ChromaKeyTask controller;

    ThumbnailReadyListener(ChromaKeyTask controller) {
        this.controller = controller;
    }

    @Override
    public void onResourceReady(Bitmap bmp) {

        // The pick bitmap is set before the next step is posted, so loadFramePreview runs with it
        // in place.
        controller.colorPickerFragment.setPickBitmap(bmp);
        ExecutorHelper.getInstance().getMainExecutor().execute(new ReloadFrameTask(this));
    }
}
