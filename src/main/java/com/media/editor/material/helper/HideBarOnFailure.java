/*
 * Runnable that HideBarOnFailure runs on the UI thread after a failed sticker request, hiding the
 * owner's progress bar when one was given.
 */
package com.media.editor.material.helper;

import android.view.View;

class HideBarOnFailure implements Runnable {
    final StickerRequestCallback owner;

    HideBarOnFailure(StickerRequestCallback stickerRequestCallback) {
        this.owner = stickerRequestCallback;
    }

    public void run() {
        if (this.owner.progressBar != null)
            this.owner.progressBar.setVisibility(View.GONE);
    }
}
