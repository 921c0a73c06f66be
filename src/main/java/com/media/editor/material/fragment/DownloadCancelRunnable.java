/*
 * Restores an effect item's download icon and hides its progress wheel after the download dialog
 * is cancelled; EffectItemDownloadCallback posts it to the UI thread.
 */
package com.media.editor.material.fragment;

import android.view.View;

class DownloadCancelRunnable implements Runnable {
    final EffectItemDownloadCallback callback;

    DownloadCancelRunnable(EffectItemDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.progressWheel.setVisibility(View.GONE);
        callback.itemIvDown.setVisibility(View.VISIBLE);
    }
}
