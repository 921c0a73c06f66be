package com.qihoo.ffmpegcmd;

import android.graphics.Bitmap;

/**
 * Receives the thumbnails {@link QhThumbnail} makes, on the UI thread.
 */
public interface QhFrameCallback {

    void onFrameAvailable(Bitmap frame, ClipsTimeData clip);

    void onError(QhException e);
}
