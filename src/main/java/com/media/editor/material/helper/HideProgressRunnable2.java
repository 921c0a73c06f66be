/*
 * Hides the owner's progress wheel with View.GONE when run; the wheel field is used directly, so
 * it must be non-null.
 */
package com.media.editor.material.helper;

import android.view.View;

/**
 * The wheel is removed from layout.
 */
class HideProgressRunnable2 implements Runnable {
    final DownloadProgressListener3 owner;

    HideProgressRunnable2(DownloadProgressListener3 downloadProgressListener) {
        this.owner = downloadProgressListener;
    }

    @Override
    public void run() {
        owner.wheel.setVisibility(View.GONE);
    }
}
