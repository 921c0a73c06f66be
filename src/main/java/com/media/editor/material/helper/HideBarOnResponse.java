/*
 * Runnable run on the UI thread when a sticker response arrives; it hides the owner's progress
 * bar, skipping a null bar.
 */
package com.media.editor.material.helper;

import android.view.View;

class HideBarOnResponse implements Runnable {
    final StickerRequestCallback owner;

    HideBarOnResponse(StickerRequestCallback stickerRequestCallback) {
        this.owner = stickerRequestCallback;
    }

    public void run() {
        if (this.owner.progressBar != null)
            this.owner.progressBar.setVisibility(View.GONE);
    }
}
