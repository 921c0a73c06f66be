/*
 * Handles a paused download on the UI thread as a failure: it logs a failed download event, resets
 * the item's status to NONE, and shows the download icon in place of the progress wheel.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.util.EventLogger;

import java.util.HashMap;

class DownloadPausedRunnable implements Runnable {
    final EffectItemDownloadCallback callback;

    DownloadPausedRunnable(EffectItemDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Uses the same event name and keys as the cancel and error paths in
        // EffectItemDownloadCallback, with seg_time set to fail rather than an elapsed time.
        HashMap<String, String> segTimeMap = new HashMap<>();
        segTimeMap.put("seg_time", "fail");
        segTimeMap.put("action", callback.effectDataBeanData.getId());
        EventLogger.logEvent(callback.effectItem.getContext(), "qhme_video_effect_download", segTimeMap);
        callback.effectDataBeanData.setDownloadStatus(DownloadStatus.NONE);
        callback.itemIvDown.setVisibility(View.VISIBLE);
        callback.progressWheel.setVisibility(View.GONE);
        callback.effectItem.pageStateLayout.resetState();
    }
}
