package com.qihoo.vue;

import android.graphics.Bitmap;

import com.qihoo.qme_glue.QhException;
import com.qihoo.vue.internal.controller.ClipTimeData;

/**
 * Callback for extracted frames; each bitmap is paired with the clip timing it belongs to.
 */
public interface QhVideoFrameCallback {
    /**
     * This is called when a frame is ready.
     *
     * @param img
     */
    public void onFrameAvailable(Bitmap img, ClipTimeData clip);

    /**
     * Called if an error occurred.
     *
     * @param ex
     */
    public void onError(QhException ex);
}
