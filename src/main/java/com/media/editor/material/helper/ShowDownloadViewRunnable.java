package com.media.editor.material.helper;

/**
 * 0 is View.VISIBLE; unlike the IfPresent variant, layout must be non-null here.
 */
class ShowDownloadViewRunnable implements Runnable {
    final DownloadProgressListener3 owner;

    ShowDownloadViewRunnable(DownloadProgressListener3 downloadProgressListener) {
        this.owner = downloadProgressListener;
    }

    @Override
    public void run() {
        owner.layout.setVisibility(0);
    }
}
