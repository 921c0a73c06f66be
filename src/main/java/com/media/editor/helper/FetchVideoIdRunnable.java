/*
 * Runs on its own thread once an upload succeeds. It builds the base request parameters from the
 * fragment's context, adds the uploaded video's id, and passes them to the main thread to be
 * reported.
 */
package com.media.editor.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

class FetchVideoIdRunnable implements Runnable {
    final UploadCallback callback;

    FetchVideoIdRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HashMap<String, String> params = MediaNotifier.getBaseParams(
                callback.owner.fragment.getContext());
        if (params != null) {
            // The id is sent as text, so 42 becomes "42"; when the base params are null, no report
            // is made.
            params.put("videoId", "" + callback.owner.videoId);
            new Handler(Looper.getMainLooper()).post(new PostVideoIdRunnable(this, params));
        }
    }
}
