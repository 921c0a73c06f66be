package com.media.editor.material.helper;

/**
 * 8 is View.GONE; the owner's wheel must be non-null when this runs.
 */
class HideProgressViewRunnable implements Runnable {
    final DownloadProgressListener3 owner;

    HideProgressViewRunnable(DownloadProgressListener3 downloadProgressListener) {
        this.owner = downloadProgressListener;
    }

    @Override
    public void run() {
        owner.wheel.setVisibility(8);
    }
}
