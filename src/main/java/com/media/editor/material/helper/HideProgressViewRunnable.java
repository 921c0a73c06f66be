package com.media.editor.material.helper;

import android.view.View;

/**
 * The owner's wheel must be non-null when this runs.
 */
class HideProgressViewRunnable implements Runnable {
    final DownloadProgressListener3 owner;

    HideProgressViewRunnable(DownloadProgressListener3 downloadProgressListener) {
        this.owner = downloadProgressListener;
    }

    @Override
    public void run() {
        owner.wheel.setVisibility(View.GONE);
    }
}
