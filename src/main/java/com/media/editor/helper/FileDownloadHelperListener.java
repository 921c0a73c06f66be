/*
 * Download callbacks for startDownload, carrying everything needed to restart the same download.
 * When the Wi-Fi check is on and the device is connected but not on Wi-Fi, pending stops the task
 * and shows a prompt. The prompt's buttons either restart the download without the check or give
 * up. All other events are logged and passed to the caller's listener when it is not null.
 */
package com.media.editor.helper;

import android.app.Activity;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.media.editor.R;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.MathUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;

import common.logger.Logger2;

class FileDownloadHelperListener extends FileDownloadLargeFileListener {
    final FileDownloadHelper helper;
    final boolean wifiCheckEnabled;
    final Activity activity;
    final String url;
    final String filePath;
    final FileDownloadHelper.FileDownloadListener listener;
    FileDownloadHelperListener(FileDownloadHelper helperObj,boolean wifiCheckObj,Activity activityObj,String urlObj,String filePathObj, FileDownloadHelper.FileDownloadListener listenerObj){
        helper = helperObj;
        wifiCheckEnabled = wifiCheckObj;
        activity = activityObj;
        url = urlObj;
        filePath = filePathObj;
        listener = listenerObj;
    }
    @Override
    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
        Logger2.info("FileDownloadHelper", "pending");
        // The prompt appears only when the device is connected but not on Wi-Fi. When offline or
        // on Wi-Fi, the task carries on.
        if (wifiCheckEnabled && NetworkUtil.isConnected(activity) && !NetworkUtil.isWifiConnected(activity)) {
                // The size is converted to MB and passed through MathUtil.round with 2: 5,242,880
                // bytes gives 5.0. An unknown size, with totalBytes of 0 or below, gets the
                // generic hint instead of the formatted one.
                double sizeM = MathUtil.round(totalBytes / 1024.0 / 1024.0, 2);
                String content = "";
                if (sizeM <= 0) {
                    content = ResourceUtil.getString(R.string.download_not_wifi_hint);
                } else {
                    content = ResourceUtil.getString(R.string.makesure_nowifi_download);
                    content = String.format(content, sizeM);
                }
                // An earlier prompt still on screen is closed first, with any failure ignored, so
                // only one prompt is shown.
                if (helper.commonBottomDialogUtil != null && helper.commonBottomDialogUtil.isShowing()) {
                    try {
                        helper.commonBottomDialogUtil.dismiss();
                    } catch (Exception e) {
                    }
                }

                // Stored on the helper so the button listeners, which hold this object, can
                // dismiss it.
                helper.commonBottomDialogUtil = new CommonBottomDialog(activity, false)
                        .setTitle(ResourceUtil.getString(R.string.notify)).setContent(content)
                        .setSureButton(new DownloadContinueClickListener(this), ResourceUtil.getString(R.string.continue_download), "")
                        .setCancelButton(new DownloadCancelClickListener(this), ResourceUtil.getString(R.string.cancel), "");
                helper.commonBottomDialogUtil.showDialog();
                // The task is cleared right after the prompt appears, and only the continue button
                // starts it again.
                FileDownloader.getImpl().clear(task.getId(), filePath);
                helper.waitingWifiConfirm = true;
        }
        // The caller still gets pending even when the prompt has stopped the task.
        if (listener != null) {
            listener.pending(soFarBytes, totalBytes);
        }
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        Logger2.info("FileDownloadHelper", "error");
        FileDownloader.getImpl().clear(task.getId(), filePath);
        // The offline notice appears only when there is no connection at the time of the error.
        if (!NetworkUtil.isConnected(activity)) {
            NetworkErrorHelper.showNetDisconnectIfOffline(activity);
        }
        if (listener != null) {
            listener.error(e);
        }
    }

    @Override
    protected void progress(BaseDownloadTask task, final long soFarBytes, final long totalBytes) {
        Log.d("mtest","progress " + soFarBytes + " " + totalBytes);
        // Multiplying first keeps precision: 300 of 1200 bytes gives 30000 / 1200 = 25.
        int progress = (int) (100L * soFarBytes / totalBytes);
        if (listener != null) {
            listener.progress(soFarBytes, totalBytes, progress);
        }

    }

    @Override
    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
        Logger2.info("FileDownloadHelper", "paused");
        if (listener != null) {
            listener.paused(soFarBytes, totalBytes);
        }
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        Logger2.info("FileDownloadHelper", "completed");
        if (listener != null) {
            listener.completed();
        }
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        Logger2.info("FileDownloadHelper", "warn");
        if (listener != null) {
            listener.warn();
        }
    }

}
