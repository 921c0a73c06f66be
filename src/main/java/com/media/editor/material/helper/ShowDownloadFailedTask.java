package com.media.editor.material.helper;

import android.view.View;

import com.media.editor.material.bean.DownloadStatus;

/**
 * A subtitle package download failed: the bean is marked not downloaded, the progress wheel is
 * hidden and the page shows its error state.
 */
class ShowDownloadFailedTask implements Runnable {
    final DownloadProgressListener2 owner;

    ShowDownloadFailedTask(DownloadProgressListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bean.setDownloadStatus(DownloadStatus.NONE);
        if (owner.wheel != null) {
            owner.wheel.setVisibility(View.GONE);
        }
        if (owner.layout != null) {
            owner.layout.showError();
        }
    }
}
