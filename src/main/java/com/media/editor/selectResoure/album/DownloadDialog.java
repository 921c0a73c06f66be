/*
 * Wraps one AlertDialog whose message reads done/total, where total is the map size taken in
 * setDownloads and done is total minus the entries still in the map. Call setDownloads before
 * showDialog, or the text reads 0/0. The dialog is built once and reused, and updateProgress only
 * rewrites its message.
 */
package com.media.editor.selectResoure.album;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.media.editor.scan.MediaBean;

import java.util.HashMap;

/**
 * Shows how many of the queued stock downloads are left; cancelling runs the cancel callback.
 */
class DownloadDialog {
    private final Activity activity;
    private HashMap<Integer, MediaBean> downloads;
    private Runnable cancelCallback;
    private AlertDialog dialog;
    private int total;

    DownloadDialog(Activity activity) {
        this.activity = activity;
    }

    void setDownloads(HashMap<Integer, MediaBean> downloads, Runnable cancelCallback) {
        this.downloads = downloads;
        this.cancelCallback = cancelCallback;
        // total is fixed here, so the count only moves when entries are removed from this same map
        // afterwards.
        this.total = downloads == null ? 0 : downloads.size();
    }

    void showDialog() {
        // No dialog is shown for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setMessage(progressText())
                    .setCancelable(false)
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (cancelCallback != null) {
                                cancelCallback.run();
                            }
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Every queued download is done: the dialog closes. */
    void onDownloadsFinished() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    void updateProgress() {
        if (dialog != null) {
            dialog.setMessage(progressText());
        }
    }

    private String progressText() {
        int left = downloads == null ? 0 : downloads.size();
        // Example: total 5 with 2 entries left reads 3/5.
        return "正在下载素材 " + (total - left) + "/" + total;
    }
}
