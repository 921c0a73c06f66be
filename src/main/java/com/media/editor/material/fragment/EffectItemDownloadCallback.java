/*
 * Receives download events for one effect item and turns each into a UI-thread Runnable that
 * updates that item's progress wheel, download icon and page state layout. Error and cancel log a
 * failed download event and reset the item to NONE; completion logs the time since the click,
 * marks the item LOADED and stores its unzip path. Each UI post needs the fragment to still have a
 * context and an activity, or the event is only logged.
 */
package com.media.editor.material.fragment;

import android.widget.ImageView;

import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.material.bean.DecorationBean;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.util.EventLogger;
import com.media.editor.view.ProgressWheel;
import common.logger.Logger2;

import java.util.HashMap;

class EffectItemDownloadCallback implements FileDownloadHelper.FileDownloadListener {
    final FragmentEffectItem effectItem;
    final ProgressWheel progressWheel;
    final DecorationBean.ListBean effectDataBeanData;
    final ImageView itemIvDown;
    /**
     * Directory the download is unzipped to; stored as the item's file path on completion and
     * passed on to onDownloadSuccess.
     */
    final String path;

    EffectItemDownloadCallback(FragmentEffectItem fragmentEffectItem, ProgressWheel progressWheel, DecorationBean.ListBean effectItemData, ImageView itemIvDown, String unzipFilePath) {
        effectItem = fragmentEffectItem;
        this.progressWheel = progressWheel;
        this.effectDataBeanData = effectItemData;
        this.itemIvDown = itemIvDown;
        this.path = unzipFilePath;
    }

    @Override
    public void progress(long downloadBytes, long totalBytes, int percent) {
        // A new progress runnable is posted for each event; if the fragment is detached the update
        // is dropped and only logged.
        if (effectItem.context != null && effectItem.getActivity() != null) {
            effectItem.getActivity().runOnUiThread(new DownloadProgressRunnable(this, percent));
        } else {
            Logger2.h("FragmentEffectItem", " downloadFile onProgress context is null");
        }
    }

    @Override
    public void warn() {
    }

    //弹框取消回调
    @Override
    public void dialogCancel() {
        // Cancelling the dialog is logged as a failed download and the item goes back to NONE
        // before the UI is restored.
        HashMap<String, String> segTimeMap = new HashMap<>();
        segTimeMap.put("seg_time", "fail");
        segTimeMap.put("action", effectDataBeanData.getId());
        EventLogger.logEvent(effectItem.getContext(), "qhme_video_effect_download", segTimeMap);
        effectDataBeanData.setDownloadStatus(DownloadStatus.NONE);
        if (effectItem.context != null && effectItem.getActivity() != null) {
            effectItem.getActivity().runOnUiThread(new DownloadCancelRunnable(this));
        } else {
            Logger2.h("FragmentEffectItem", " downloadFile onProgress context is null");
        }
    }

    //弹框确定回调
    @Override
    public void dialogSure() {
        // Only records the confirmation on the fragment; no UI changes here.
        effectItem.dialogConfirmed = true;
    }

    @Override
    public void pending(long soFarBytes, long totalBytes) {
    }

    @Override
    public void paused(long soFarBytes, long totalBytes) {
        if (effectItem.context != null && effectItem.getActivity() != null) {
            // Logging and status reset for a pause happen inside DownloadPausedRunnable on the UI
            // thread, unlike error and cancel, so a detached fragment skips all of them.
            effectItem.getActivity().runOnUiThread(new DownloadPausedRunnable(this));
        } else {
            Logger2.h("FragmentEffectItem", " downloadFile onProgress context is null");
        }
    }

    @Override
    public void error(Throwable throwable) {
        HashMap<String, String> segTimeMap = new HashMap<>();
        segTimeMap.put("seg_time", "fail");
        segTimeMap.put("action", effectDataBeanData.getId());
        EventLogger.logEvent(effectItem.getContext(), "qhme_video_effect_download", segTimeMap);
        effectDataBeanData.setDownloadStatus(DownloadStatus.NONE);
        if (effectItem.context != null && effectItem.getActivity() != null) {
            effectItem.getActivity().runOnUiThread(new DownloadErrorRunnable(this));
        } else {
            Logger2.h("FragmentEffectItem", " downloadFile onProgress context is null");
        }
    }

    @Override
    public void completed() {
        HashMap<String, String> segTimeMap = new HashMap<>();
        // seg_time is milliseconds from the fragment's clickTime to now, e.g. a click at 1000 and
        // completion at 4500 gives 3500.
        segTimeMap.put("seg_time", (System.currentTimeMillis() - effectItem.clickTime) + "");
        segTimeMap.put("action", effectDataBeanData.getId());
        EventLogger.logEvent(effectItem.getContext(), "qhme_video_effect_download", segTimeMap);
        // Status and path are set before the UI post, so they are kept even when the fragment is
        // detached and DownloadCompletedRunnable never runs.
        effectDataBeanData.setDownloadStatus(DownloadStatus.LOADED);
        effectDataBeanData.setFilePath(path);
        if (effectItem.context != null && effectItem.getActivity() != null) {
            effectItem.getActivity().runOnUiThread(new DownloadCompletedRunnable(this));
        } else {
            Logger2.h("FragmentEffectItem", " downloadFile onProgress context is null");
        }
    }
}
