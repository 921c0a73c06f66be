/*
 * On unzip failure, sets the zip_fail text on the listener's TextView and then hides it with
 * View.GONE; a null TextView is skipped and no callback is notified.
 */
package com.media.editor.material.helper;

import android.view.View;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

class UnzipFailRunnable2 implements Runnable {
    final UnzipTaskListener owner;

    UnzipFailRunnable2(UnzipTaskListener unzipTaskListener) {
        this.owner = unzipTaskListener;
    }

    @Override
    public void run() {
        if (this.owner.textView != null) {
            this.owner.textView.setText(ResourceUtil.getStringResource(R.string.zip_fail));
            this.owner.textView.setVisibility(View.GONE);
        }
    }
}
