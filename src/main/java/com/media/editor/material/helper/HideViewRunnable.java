/*
 * Hides the helper's progressBar with View.GONE, so it takes no layout space; skipped when
 * progressBar is null.
 */
package com.media.editor.material.helper;

import android.view.View;

class HideViewRunnable implements Runnable {
    final ProgressHelper helper;

    HideViewRunnable(ProgressHelper helper) {
        this.helper = helper;
    }

    public void run() {
        if (helper.progressBar != null) {
            helper.progressBar.setVisibility(View.GONE);
        }
    }
}
