package com.media.editor.material.helper;

import android.view.View;

/**
 * Unlike the IfPresent variant, layout must be non-null here.
 */
class ShowDownloadViewRunnable implements Runnable {
    final DownloadProgressListener3 owner;

    ShowDownloadViewRunnable(DownloadProgressListener3 downloadProgressListener) {
        this.owner = downloadProgressListener;
    }

    @Override
    public void run() {
        owner.layout.setVisibility(View.VISIBLE);
    }
}
