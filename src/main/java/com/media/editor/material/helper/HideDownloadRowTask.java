/*
 * Runs on the UI thread after a download completes. It hides the row's progress wheel and calls
 * notifyDataSetChanged, so the adapter rebinds its rows with the bean's new LOADED status.
 */
package com.media.editor.material.helper;

import android.view.View;

class HideDownloadRowTask implements Runnable {
    private final DownloadProgressListener downloadProgressListener;



    HideDownloadRowTask(DownloadProgressListener downloadProgressListener) {
        this.downloadProgressListener = downloadProgressListener;
    }

    @Override
    public void run() {
        downloadProgressListener.viewHolder.progressWheel.setVisibility(View.GONE);
        downloadProgressListener.mAdapter.notifyDataSetChanged();
    }
}
