/*
 * Hides the download wheel when the reported total size is zero or less. ProgressHolder posts it
 * only for a non-null wheel.
 */
package com.media.editor.material.helper;

import android.view.View;

class HideWheelOnProgress implements Runnable {
    final ProgressHolder owner;

    HideWheelOnProgress(ProgressHolder progressHolder) {
        this.owner = progressHolder;
    }

    public void run() {
        this.owner.wheel.setVisibility(View.GONE);
    }
}
