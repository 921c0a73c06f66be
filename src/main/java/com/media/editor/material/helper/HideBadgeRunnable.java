/*
 * Hides the owner's imageView with View.GONE when run, so the view also stops taking layout space.
 */
package com.media.editor.material.helper;

import android.view.View;

/**
 * The owner's imageView must be non-null here.
 */
class HideBadgeRunnable implements Runnable {
    final DownloadProgressListener3 owner;

    HideBadgeRunnable(DownloadProgressListener3 downloadProgressListener) {
        this.owner = downloadProgressListener;
    }

    @Override
    public void run() {
        owner.imageView.setVisibility(View.GONE);
    }
}
