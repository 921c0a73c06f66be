/*
 * Forwards FileDownloader task events to the caller's FileDownloadListener for downloads started
 * through downloadFileNoWifiCheck, and skips the call when that listener is null. On error it
 * clears the task and its file at filePath through FileDownloader, and shows the offline notice
 * when the device has no connection.
 */
package com.media.editor.helper;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.media.editor.util.NetworkUtil;

import common.logger.Logger2;

class DownloadProgressListener extends FileDownloadLargeFileListener {
    final FileDownloadHelper helper;
    final FileDownloadHelper.FileDownloadListener listener;
    final String filePath;
    final Context context;
    DownloadProgressListener(FileDownloadHelper helperObj,FileDownloadHelper.FileDownloadListener listenerObj,String filePathObj,Context contextObj){
        helper = helperObj;
        listener = listenerObj;
        filePath = filePathObj;
        context = contextObj;
    }
    /**
     * pending, paused, completed and warn only log and pass the event on. completed carries no
     * path, so callers must keep their own.
     */
    @Override
    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
        Logger2.info("FileDownloadHelper", "pending");
        if (listener != null) {
            listener.pending(soFarBytes, totalBytes);
        }
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        Logger2.info("FileDownloadHelper", "error");
        FileDownloader.getImpl().clear(task.getId(), filePath);
        // The offline notice appears only when the error happened with no connection. Other errors
        // just reach the listener.
        if (!NetworkUtil.isConnected(context)) {
            NetworkErrorHelper.showNetDisconnectIfOffline(context);
        }
        if (listener != null) {
            listener.error(e);
        }
    }

    /**
     * Multiplying by 100 before dividing keeps precision: 512 of 2048 bytes gives 51200 / 2048 =
     * 25, whereas dividing first would give 0.
     */
    @Override
    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
        // A zero totalBytes gives 0.
        int progress = totalBytes != 0 ? (int) (100L * soFarBytes / totalBytes) : 0;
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
