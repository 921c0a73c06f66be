/*
 * Posted after an unzip failure: it sets the failure text on the callback's TextView and then
 * hides it, and does both only when the view is not null.
 */
package com.media.editor.material.helper;

import android.view.View;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

class UnzipFailRunnable implements Runnable {
    final SubtitleUnzipCallback owner;

    UnzipFailRunnable(SubtitleUnzipCallback subtitleUnzipCallback) {
        owner = subtitleUnzipCallback;
    }

    @Override
    public void run() {
        if (owner.textView != null) {
            owner.textView.setText(ResourceUtil.getStringResource(R.string.zip_fail));
            owner.textView.setVisibility(View.GONE);
        }
    }
}
