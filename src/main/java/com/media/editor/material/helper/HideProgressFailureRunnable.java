/*
 * Hides the sticker request's progress bar. AnimationStickerResponseCallback.onFailure posts it
 * with runOnUiThread, and a null bar is skipped.
 */
package com.media.editor.material.helper;

import android.view.View;

class HideProgressFailureRunnable implements Runnable {
    final AnimationStickerResponseCallback owner;

    HideProgressFailureRunnable(AnimationStickerResponseCallback outer) {
        owner = outer;
    }

    @Override
    public void run() {
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.GONE);
        }
    }
}
