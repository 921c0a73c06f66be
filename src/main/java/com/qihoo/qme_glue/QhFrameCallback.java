package com.qihoo.qme_glue;

import android.graphics.Bitmap;

/**
 * Receives the thumbnails made for clips, on the UI thread.
 */
public interface QhFrameCallback {

    void onFrameAvailable(Bitmap frame, ClipsTimeData clip);

    void onError(String message);
}
