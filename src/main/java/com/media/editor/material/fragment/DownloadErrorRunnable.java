/*
 * UI-thread cleanup for a failed download, posted after EffectItemDownloadCallback.error has
 * already set the item back to NONE: the download icon returns and the progress state clears.
 */
package com.media.editor.material.fragment;

import android.view.View;

class DownloadErrorRunnable implements Runnable {
    final EffectItemDownloadCallback callback;

    DownloadErrorRunnable(EffectItemDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.itemIvDown.setVisibility(View.VISIBLE);
        callback.progressWheel.setVisibility(View.GONE);
        callback.effectItem.pageStateLayout.resetState();
    }
}
