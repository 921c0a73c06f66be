/*
 * Caches each delivered frame in CoverSelectView's static map under the clip's key, then forwards
 * the frame, or a failure, to the static cover callback if one is set.
 */
package com.media.editor.view;

import android.graphics.Bitmap;

import com.qihoo.ffmpegcmd.ClipsTimeData;
import com.qihoo.ffmpegcmd.QhException;
import com.qihoo.ffmpegcmd.QhFrameCallback;

/** Hands a requested cover frame to CoverSelectView's callback and keeps it for the clip. */
class QhVideoFrameCallback implements QhFrameCallback {

    @Override
    public void onFrameAvailable(Bitmap frame, ClipsTimeData clip) {
        // A null clip or frame only skips the cache; the callback below still runs, possibly with
        // a null frame.
        if (clip != null && frame != null) {
            CoverSelectView.bitmapCache.put(clip.getKey(), frame);
        }
        if (CoverSelectView.coverCallback != null) {
            CoverSelectView.coverCallback.onCoverReady(frame);
        }
    }

    @Override
    public void onError(QhException e) {
        if (CoverSelectView.coverCallback != null) {
            CoverSelectView.coverCallback.onError();
        }
    }
}
