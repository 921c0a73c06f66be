/*
 * Hides the owning listener's progress wheel when the reported total length is not positive; it is
 * posted only when the wheel exists.
 */
package com.media.editor.material.helper;

import android.view.View;

class HideWheelTask implements Runnable {
    final DownloadProgressListener2 owner;

    HideWheelTask(DownloadProgressListener2 owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.wheel.setVisibility(View.GONE);
    }
}
