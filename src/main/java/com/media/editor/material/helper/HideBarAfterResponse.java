/*
 * Hides a ClassifyDownloadCallback's progress bar once a reply arrives. The callback posts it to
 * the UI thread, and a null bar is skipped.
 */
package com.media.editor.material.helper;

import android.view.View;

class HideBarAfterResponse implements Runnable {
    private final ClassifyDownloadCallback classifyDownloadCallback;


    HideBarAfterResponse(ClassifyDownloadCallback classifyDownloadCallback) {
        this.classifyDownloadCallback = classifyDownloadCallback;
    }

    @Override
    public void run() {
        if (classifyDownloadCallback.progressBar != null) {
            classifyDownloadCallback.progressBar.setVisibility(View.GONE);
        }
    }
}
