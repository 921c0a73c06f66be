/*
 * Finishes a successful unzip on the UI thread: the listener's TextView gets the zip_complete text
 * and is hidden, then the TypefaceDownloadListener receives the zip path, the extracted file list
 * and the category.
 */
package com.media.editor.material.helper;

import android.view.View;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;

class UnzipSuccessRunnable2 implements Runnable {
    final UnzipTaskListener owner;
    final ArrayList files;

    UnzipSuccessRunnable2(UnzipTaskListener unzipTaskListener, ArrayList files) {
        this.owner = unzipTaskListener;
        this.files = files;
    }

    @Override
    public void run() {
        if (this.owner.textView != null) {
            this.owner.textView.setText(ResourceUtil.getStringResource(R.string.zip_complete));
            this.owner.textView.setVisibility(View.GONE);
        }
        // The callback runs even when the TextView is null; only a null callback is skipped.
        if (this.owner.callback != null) {
            this.owner.callback.onUnzipped(this.owner.zipPath, this.files, this.owner.category);
        }
    }
}
