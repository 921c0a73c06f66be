/*
 * Keeps a width and height given at construction and passes them to the video renderer's resize
 * when run; the view's own size fields are left unchanged.
 */
package com.qihoo.recorder.business;

class ResizeEffectTask implements Runnable {
    final CameraMultiEffectView view;
    final int width;
    final int height;

    ResizeEffectTask(CameraMultiEffectView view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        view.mVideoRenderer.resize(width, height);
    }
}
