/*
 * Hides the owner's imageView when run; the literal 8 is the value of View.GONE.
 */
package com.media.editor.material.helper;

class HideVipIconRunnable implements Runnable {
    final DownloadProgressListener3 owner;

    HideVipIconRunnable(DownloadProgressListener3 downloadProgressListener) {
        this.owner = downloadProgressListener;
    }

    @Override
    public void run() {
        owner.imageView.setVisibility(8);
    }
}
