/*
 * Main-thread task posted when publishing succeeds; it hides the owner's progress container and
 * does nothing once the fragment is gone.
 */
package com.media.editor.helper;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final UploadCallback callback;

    HideProgressRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!callback.owner.isFragmentAlive()) return;
        if (callback.owner.progressContainer != null) {
            callback.owner.progressContainer.setVisibility(View.GONE);
        }
    }
}
