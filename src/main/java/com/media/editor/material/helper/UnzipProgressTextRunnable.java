/*
 * Posted on each unzip progress event to show the unzipping string on the callback's TextView, and
 * does nothing when that view is null.
 */
package com.media.editor.material.helper;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

class UnzipProgressTextRunnable implements Runnable {
    final SubtitleUnzipCallback owner;

    UnzipProgressTextRunnable(SubtitleUnzipCallback subtitleUnzipCallback) {
        owner = subtitleUnzipCallback;
    }

    @Override
    public void run() {
        if (owner.textView != null)
            owner.textView.setText(ResourceUtil.getStringResource(R.string.unzipping));
    }
}
