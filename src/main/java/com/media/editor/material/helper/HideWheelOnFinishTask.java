/*
 * Hides the owning listener's progress wheel once a package download completes; it is posted only
 * when that wheel is non-null.
 */
package com.media.editor.material.helper;

import android.view.View;

class HideWheelOnFinishTask implements Runnable {
    final DownloadProgressListener2 owner;

    HideWheelOnFinishTask(DownloadProgressListener2 owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.wheel.setVisibility(View.GONE);
    }
}
