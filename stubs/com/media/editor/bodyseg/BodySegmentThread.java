// Stand-in for the client of the cloud body-segmentation service (person cut-out), which cannot
// be reached here: the request fails, so the callback gets null on the main thread (the caller's
// "request failed" path) unless the request was cancelled first.
package com.media.editor.bodyseg;

import android.os.Handler;
import android.os.Looper;

/**
 * Sends an image to the body-segmentation service on its own thread.
 */
public class BodySegmentThread extends Thread {

    public interface Callback {
        /** The segmentation result, or null when the request failed. */
        void backResult(BodySegment bodySegment);
    }

    private final String imagePath;
    private final Callback callback;
    private volatile boolean cancelled;

    public BodySegmentThread(String imagePath, Callback callback) {
        this.imagePath = imagePath;
        this.callback = callback;
    }

    /** Drops the request: the callback is not called any more. */
    public void cancelRequest() {
        cancelled = true;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && callback != null) {
                    callback.backResult(null);
                }
            }
        });
    }
}
