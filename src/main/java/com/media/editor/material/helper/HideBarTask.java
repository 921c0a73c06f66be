/*
 * Hides the progress bar held by a ProgressHelper and does nothing when that bar is null.
 */
package com.media.editor.material.helper;

import android.view.View;

class HideBarTask implements Runnable {

    private final ProgressHelper helper;

    HideBarTask(ProgressHelper progressHelper) {

        this.helper=progressHelper;
    }

    @Override
    public void run() {
        if (helper.progressBar != null) {
            helper.progressBar.setVisibility(View.GONE);
        }
    }
}
