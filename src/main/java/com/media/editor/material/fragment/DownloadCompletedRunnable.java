/*
 * Runs on the UI thread after a finished download: hides the progress wheel, resets the page state
 * layout, then hands the item data and unzip path to the fragment.
 */
package com.media.editor.material.fragment;

import android.view.View;

class DownloadCompletedRunnable implements Runnable {
    final EffectItemDownloadCallback callback;

    DownloadCompletedRunnable(EffectItemDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.progressWheel.setVisibility(View.GONE);
        callback.effectItem.pageStateLayout.resetState();
        //下载完成后处理素材
        callback.effectItem.onDownloadSuccess(callback.effectDataBeanData, callback.path);
    }
}
