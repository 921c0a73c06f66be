/*
 * Posted after the sticker video frame is decoded, it goes on to load the background frame.
 */
package com.media.editor.colorpicker;

class RetryLoadTask implements Runnable {
    final ScreenshotCallback2 parent;

    RetryLoadTask(ScreenshotCallback2 screenshotCallback2) {
        this.parent = screenshotCallback2;
    }

    @Override
    public void run() {
        parent.controller.loadFramePreview();
    }
}
