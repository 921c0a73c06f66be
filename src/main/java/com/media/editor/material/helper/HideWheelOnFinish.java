/*
 * Hides the download wheel once ProgressHolder sees a finished download. It has no null check
 * because ProgressHolder posts it only for a non-null wheel.
 */
package com.media.editor.material.helper;

import android.view.View;

class HideWheelOnFinish implements Runnable {
    final ProgressHolder owner;

    HideWheelOnFinish(ProgressHolder progressHolder) {
        this.owner = progressHolder;
    }

    public void run() {
        this.owner.wheel.setVisibility(View.GONE);
    }
}
