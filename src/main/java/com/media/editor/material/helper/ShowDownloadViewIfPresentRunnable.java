/*
 * Makes the owner's download layout VISIBLE when run; unlike ShowDownloadViewRunnable, it accepts
 * a null layout and then does nothing.
 */
package com.media.editor.material.helper;

import android.view.View;

class ShowDownloadViewIfPresentRunnable implements Runnable {
    final DownloadProgressListener3 owner;

    ShowDownloadViewIfPresentRunnable(DownloadProgressListener3 downloadProgressListener) {
        this.owner = downloadProgressListener;
    }

    @Override
    public void run() {
        if (this.owner.layout != null) {
            this.owner.layout.setVisibility(View.VISIBLE);
        }
    }
}
