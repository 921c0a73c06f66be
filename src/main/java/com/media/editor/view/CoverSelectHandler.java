/*
 * Takes frame messages on the main thread, stores each bitmap in its message's cache under that
 * clip and redraws the cover view.
 */
package com.media.editor.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Stores the thumbnails CoverSelectView's frame cache receives, on the main thread, and redraws. */
class CoverSelectHandler extends Handler {
    final CoverSelectView view;

    CoverSelectHandler(CoverSelectView view) {
        // Bound to the main looper so the store and invalidate run on the UI thread, whichever
        // thread posts the frame.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof CoverSelectView.FrameMessage) {
            CoverSelectView.FrameMessage message = (CoverSelectView.FrameMessage) msg.obj;
            message.cache.storeFrame(message.clipData, message.bitmap);
            view.invalidate();
        }
    }
}
