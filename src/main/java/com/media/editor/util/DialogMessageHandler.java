/*
 * Handles message 1 from the two image-load listeners by rendering the dialog's picture layout
 * into a saved image. It runs on the Looper of the thread that constructed the ShareImageDialog,
 * because the no-argument Handler constructor binds to the current thread's Looper.
 */
package com.media.editor.util;

import android.os.Handler;
import android.os.Message;

class DialogMessageHandler extends Handler {
    final ShareImageDialog owner;

    DialogMessageHandler(ShareImageDialog dialog) {
        super();
        this.owner = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Both pictures are loaded: render the layout into an image
        if (msg.what == 1) {
            // Both flags are reset so that a later pair of loads must again both finish before
            // another capture starts.
            owner.picLoaded = false;
            owner.codeLoaded = false;
            owner.captureView(owner.getPicLayout());
        }
    }
}
