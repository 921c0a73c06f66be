/*
 * Sets the listener's TextView to the unzipping string when run; UnzipTaskListener posts it for
 * each progress event, and a null TextView is skipped.
 */
package com.media.editor.material.helper;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

class ShowUnzippingTextRunnable implements Runnable {
    final UnzipTaskListener owner;

    ShowUnzippingTextRunnable(UnzipTaskListener unzipTaskListener) {
        this.owner = unzipTaskListener;
    }

    @Override
    public void run() {
        if (this.owner.textView != null) {
            this.owner.textView.setText(ResourceUtil.getStringResource(R.string.unzipping));
        }
    }
}
