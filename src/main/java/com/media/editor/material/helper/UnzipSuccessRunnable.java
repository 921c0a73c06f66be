/*
 * After a successful unzip, sets the completion text and hides the status TextView, then reports
 * the archive path to the DownloadCallback.
 */
package com.media.editor.material.helper;

import android.view.View;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

class UnzipSuccessRunnable implements Runnable {
    final SubtitleUnzipCallback owner;

    UnzipSuccessRunnable(SubtitleUnzipCallback subtitleUnzipCallback) {
        owner = subtitleUnzipCallback;
    }

    @Override
    public void run() {
        if (null != owner.textView) {
            owner.textView.setText(ResourceUtil.getStringResource(R.string.zip_complete));
            owner.textView.setVisibility(View.GONE);
        }
        // Completion is reported even when there is no TextView, as long as a callback exists.
        if (null != owner.callback)
            owner.callback.onDownloadComplete(owner.filePath);
    }
}
