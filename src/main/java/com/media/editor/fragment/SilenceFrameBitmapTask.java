/*
 * Carries the captured bitmap, its byte count and its size onto the handler. When run, it asks the
 * frame-slide fragment to handle a silence frame at the current clip index, passing a listener
 * that saves the bitmap.
 */
package com.media.editor.fragment;

import android.graphics.Bitmap;

import com.media.editor.Course.CourseLogger;

class SilenceFrameBitmapTask implements Runnable {
    final ScreenshotCallback screenshotCallback;
    final Bitmap bitmap;
    /**
     * Byte length of the frame's pixel array, later stored as the photo bean's size.
     */
    final long size;
    final int width;
    final int height;

    SilenceFrameBitmapTask(ScreenshotCallback screenshotCallback, Bitmap bitmap, long val, int width, int height) {
        this.screenshotCallback = screenshotCallback;
        this.bitmap = bitmap;
        this.size = val;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        CourseLogger.info("wjw02", "190617s-Fragment_Edit-videoSilenceFrame-getBmpFromVideo-back->");
        // currentIndex is read when this task runs, not when the frame was captured.
        screenshotCallback.holder.editFragment.frameSlideFragment.handleSilenceFrame(new SilenceFrameSaveListener(this), screenshotCallback.holder.editFragment.currentIndex);
    }
}
