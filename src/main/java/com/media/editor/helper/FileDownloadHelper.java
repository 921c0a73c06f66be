/*
 * Starts and controls file downloads through FileDownloader, with one current task per helper
 * instance. startDownload attaches a FileDownloadHelperListener that can stop the task and ask the
 * user before downloading off Wi-Fi, while downloadFileNoWifiCheck attaches a plain
 * DownloadProgressListener. The prompt's buttons reach back into this object through the
 * package-visible dialog field and waitingWifiConfirm, and pressing continue restarts the download
 * through downloadFile. cancel and pause act on whichever task was started last.
 */
package com.media.editor.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

public class FileDownloadHelper {

    public interface FileDownloadListener {
        void pending(long soFarBytes, long totalBytes);

        void progress(long soFarBytes, long totalBytes, int progress);

        void paused(long soFarBytes, long totalBytes);

        void completed();

        void error(Throwable e);

        void warn();

        void dialogSure();

        void dialogCancel();
    }

    /**
     * Set by FileDownloadHelperListener when it shows the no-Wi-Fi prompt, and dismissed by the
     * prompt's buttons.
     */
    com.media.editor.util.CommonBottomDialog commonBottomDialogUtil;
    private static final String TAG = "FileDownloadHelper";
    private BaseDownloadTask downloadTask;
    private String mFilePath;
    private boolean isCancel = false;


    public void downloadWithWifiTip(Activity activity, String url, String filePath, FileDownloadListener listener) {
        // Always asks for the Wi-Fi check, so the prompt can appear on a mobile connection.
        downloadFile(activity, url, filePath, true, listener);
    }

    /**
     * 提供是否支持默认网络流量下载
     * @param activity
     * @param url
     * @param filePath
     * @param listener
     * @param canDownloadWithFlowNetwork 支持流量下载 false
     */
    public void downloadWithWifiTipOption(Activity activity,String url,String filePath, FileDownloadListener listener,boolean canDownloadWithFlowNetwork) {
        // The flag is passed straight through as wifiCheck: true enables the prompt, and false
        // downloads without it.
        downloadFile(activity, url, filePath, canDownloadWithFlowNetwork, listener);
    }

    public void downloadFile(Activity activity, String url, String filePath, boolean wifiCheck, FileDownloadListener listener) {
        startDownload(activity, url, filePath, wifiCheck, listener, false);
    }

    /** The short form of FileDownloadListener: done with the file, percent done, or failed. */
    public interface OnDownloadListener {
        void onSuccess(String fileName);

        void onProgress(int rate);

        void onFailure();
    }

    /**
     * Adapts the short listener. progress, completed, error and dialogCancel are forwarded, so a
     * declined prompt counts as a failure. The listener is called without a null check, so it must
     * not be null. Invalid arguments reach onFailure through error(null).
     */
    public void downloadFile(Activity activity, String url, final String filePath, boolean wifiCheck, final OnDownloadListener listener) {
        downloadFile(activity, url, filePath, wifiCheck, new FileDownloadListener() {
            @Override
            public void pending(long soFarBytes, long totalBytes) {
            }

            @Override
            public void progress(long soFarBytes, long totalBytes, int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void paused(long soFarBytes, long totalBytes) {
            }

            @Override
            public void completed() {
                listener.onSuccess(filePath);
            }

            @Override
            public void error(Throwable e) {
                listener.onFailure();
            }

            @Override
            public void warn() {
            }

            @Override
            public void dialogSure() {
            }

            @Override
            public void dialogCancel() {
                listener.onFailure();
            }
        });
    }


    public void startDownload(Activity activity, String url, String mFilePath, boolean wifiCheck, FileDownloadListener listener, boolean force) {
        // A null activity, or an empty url or path, fails at once with error(null) and creates no
        // task.
        if (activity == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(mFilePath)) {
            if (listener != null) {
                listener.error(null);
            }
            return;
        }

        FileDownloadHelperListener listener1 = new FileDownloadHelperListener(this,wifiCheck,activity,url,mFilePath,listener);
        // Remembered for cancel and pause, which only act on the most recent task.
        this.mFilePath = mFilePath;
        if (listener instanceof FileDownLoadObserver) {
            ((FileDownLoadObserver<?>) listener).target = new java.io.File(mFilePath);
        }
        // setForceReDownload(true) downloads again even if the file already exists.
        // setWifiRequired mirrors wifiCheck.
        downloadTask = FileDownloader.getImpl().create(url)
                .setPath(mFilePath)
                .setWifiRequired(wifiCheck)
                .setForceReDownload(true)
                .setListener(listener1);

        // With force set, an existing task for the same url and path gets this new listener in
        // place of its old one.
        if (force) {
            FileDownloader.getImpl().replaceListener(url,mFilePath,listener1);
        }

        downloadTask.start();
    }

    /**
     * True only while the no-Wi-Fi prompt is on screen: it is set when the prompt is shown and
     * cleared by either button.
     */
    boolean waitingWifiConfirm = false;

    public boolean isWaitingWifiConfirm() {
        return waitingWifiConfirm;
    }

    /**
     * Makes the same checks as startDownload, but Wi-Fi is never required and no prompt can
     * appear. A plain Context is enough.
     */
    public void downloadFileNoWifiCheck(Context context, String url, String filePath, FileDownloadListener listener) {
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            if (listener != null) {
                listener.error(null);
            }
            return;
        }
        this.mFilePath = filePath;
        downloadTask = FileDownloader.getImpl().create(url)
                .setPath(filePath)
                .setWifiRequired(false)
                .setForceReDownload(true)
                .setListener(new DownloadProgressListener(this, listener, filePath, context));

        downloadTask.start();
    }

    /**
     * isCancel is only ever set to true here. Nothing resets it for later downloads on the same
     * helper.
     */
    public void cancel() {
        isCancel = true;
        // Needs a running task and path; before a download or after it finished (its file is
        // kept) this only sets the flag.
        if (downloadTask != null && downloadTask.isRunning() && !TextUtils.isEmpty(mFilePath)) {
            FileDownloader.getImpl().clear(downloadTask.getId(), mFilePath);
        }
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void pause() {
        // Pauses by task id. Without a started task or a path it does nothing.
        if (downloadTask != null && !TextUtils.isEmpty(mFilePath)) {
            FileDownloader.getImpl().pause(downloadTask.getId());
        }
    }
}
