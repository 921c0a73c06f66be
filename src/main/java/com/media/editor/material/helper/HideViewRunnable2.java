/*
 * When run, hides the owning BarHolder's progress bar, and does nothing if that bar is null.
 */
package com.media.editor.material.helper;

import android.view.View;

class HideViewRunnable2 implements Runnable {
    final BarHolder owner;

    HideViewRunnable2(BarHolder barHolder) {
        owner = barHolder;
    }

    @Override
    public void run() {
        if (owner.progressBar != null)
            owner.progressBar.setVisibility(View.GONE);
    }
}
