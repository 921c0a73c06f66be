package com.media.editor.material.helper;

/**
 * 8 is View.GONE, so the wheel is removed from layout.
 */
class HideProgressRunnable2 implements Runnable {
    final DownloadProgressListener3 owner;

    HideProgressRunnable2(DownloadProgressListener3 downloadProgressListener) {
        this.owner = downloadProgressListener;
    }

    @Override
    public void run() {
        owner.wheel.setVisibility(8);
    }
}
