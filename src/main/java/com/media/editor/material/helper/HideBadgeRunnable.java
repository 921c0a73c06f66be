package com.media.editor.material.helper;

/**
 * 8 is View.GONE; the owner's imageView must be non-null here.
 */
class HideBadgeRunnable implements Runnable {
    final DownloadProgressListener3 owner;

    HideBadgeRunnable(DownloadProgressListener3 downloadProgressListener) {
        this.owner = downloadProgressListener;
    }

    @Override
    public void run() {
        owner.imageView.setVisibility(8);
    }
}
