package com.qihoo.vue;

import com.qihoo.qme_glue.QhException;

/**
 * QhVideoTrimmer's callback object.
 */
public interface QhTrimmerCallback {
    /**
     * This method will be called when the file's keyframes are parsed.
     */
    void onTrimReady(int clipCount, int keyframe, long duration);

    /**
     * Called per trimmed clip with its index; onTrimTotalCompleted follows once all clips are
     * done.
     */
    void onTrimCompleted(int index);

    void onTrimTotalCompleted();

    void onTrimError(QhException e);
}
