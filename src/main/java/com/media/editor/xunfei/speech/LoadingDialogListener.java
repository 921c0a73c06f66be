/*
 * Cancels any running picture download and then dismisses the page's loading dialog; nothing is
 * done on dismiss.
 */
package com.media.editor.xunfei.speech;

import com.media.editor.widget.LoadingDialog2;

/**
 * Closing the generation dialog stops the picture downloads and closes it.
 */
class LoadingDialogListener implements LoadingDialog2.LoadingCallback {
    final SpeechFragmentMain fragment;

    LoadingDialogListener(SpeechFragmentMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void close() {
        // The downloader may not exist yet, so it is checked before cancelling.
        if (fragment.imageDownloader != null) {
            fragment.imageDownloader.cancelDownload();
        }
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onDismiss() {
    }
}
