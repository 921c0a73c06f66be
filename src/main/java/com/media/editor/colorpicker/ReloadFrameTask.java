/*
 * Posted after the sticker's still image arrives, it goes on to load the background frame.
 */
package com.media.editor.colorpicker;

class ReloadFrameTask implements Runnable {
    final ThumbnailReadyListener parent;

    ReloadFrameTask(ThumbnailReadyListener thumbnailReadyListener) {
        this.parent = thumbnailReadyListener;
    }

    @Override
    public void run() {
        parent.controller.loadFramePreview();
    }
}
