/*
 * Ends the settings page's data backup: success or failure each closes the upload dialog and shows
 * a toast, complete or fail.
 */
package com.media.editor.homepage;

import com.media.editor.R;
import com.media.editor.util.DownloadUtil;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;

import common.MainThreadHandler;

/** Progress and end of the data backup: the progress dialog follows it and closes at the end. */
class BackupZipListener implements DownloadUtil.UnZipCallback {
    final FragmentMySetting fragment;

    BackupZipListener(FragmentMySetting fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnzipSuccess(ArrayList<String> files) {
        closeDialog();
        fragment.showToast(ResourceUtil.getStringResource(R.string.complete));
    }

    @Override
    public void onUnzipFail(String reason) {
        closeDialog();
        fragment.showToast(ResourceUtil.getStringResource(R.string.fail));
    }

    private void closeDialog() {
        // The dismissal is posted to the main thread, so it works whichever thread delivers the
        // callback.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog may be null or already removed; dismissAllowingStateLoss still closes
                // it after the page has saved its state.
                if (fragment.uploadDialog != null && fragment.uploadDialog.isAdded()) {
                    fragment.uploadDialog.dismissAllowingStateLoss();
                }
            }
        });
    }
}
