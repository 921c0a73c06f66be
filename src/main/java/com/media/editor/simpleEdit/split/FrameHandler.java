/*
 * Receives the frame callback's messages on the looper the no-argument Handler constructor binds
 * to. Loaded frames go into the shared FrameBitmapCache, keyed by file path and time offset,
 * before both axes are redrawn.
 */
package com.media.editor.simpleEdit.split;

import android.os.Handler;
import android.os.Message;

import com.media.editor.view.frameslide.FrameBitmapCache;

/**
 * Handles the frame loader's messages: 2000 stores a loaded frame and redraws both axes, 2001 and
 * 2002 (re)try loading the visible frames.
 */
class FrameHandler extends Handler {

    final SplitFrameCallback callback;

    FrameHandler(SplitFrameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2000: {
                SplitFrameCallback.FrameMessage frame = (SplitFrameCallback.FrameMessage) msg.obj;
                FrameBitmapCache.getInstance().putFrame(frame.clipData.strFilePath, frame.clipData.lTimeDiff, frame.bitmap);
                // The clip is dropped from pendingClips once its frame has been cached.
                callback.pendingClips.remove(frame.clipData);
                // Either axis may be unbound, so each is null-checked before its invalidate
                // triggers a new onDraw. Unknown message codes fall through and are ignored.
                if (callback.leftSlideView != null) {
                    callback.leftSlideView.invalidate();
                }
                if (callback.rightSlideView != null) {
                    callback.rightSlideView.invalidate();
                }
                break;
            }
            case 2001:
            case 2002:
                callback.refreshFrames();
                break;
        }
    }
}
