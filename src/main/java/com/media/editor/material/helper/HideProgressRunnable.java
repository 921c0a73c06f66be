/*
 * Hides the sticker request's progress bar after a response arrives. It is posted to the UI thread
 * from onResponse, and a null bar is skipped.
 */
package com.media.editor.material.helper;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final AnimationStickerResponseCallback owner;

    HideProgressRunnable(AnimationStickerResponseCallback outer) {
        owner = outer;
    }

    @Override
    public void run() {
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.GONE);
        }
    }
}
