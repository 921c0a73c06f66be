/*
 * Runnable that dismisses the red-packet dialog held by the callback; onLoadFailed posts it
 * through runOnUiThread.
 */
package com.media.editor.helper;

class DismissDialogRunnable implements Runnable {
    final RedPacketImageLoadCallback callback;

    DismissDialogRunnable(RedPacketImageLoadCallback redPacketImageLoadCallback) {
        this.callback = redPacketImageLoadCallback;
    }

    public void run() {
        this.callback.dialog.dismiss();
    }
}
