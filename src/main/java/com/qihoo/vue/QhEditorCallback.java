/*
 * Listener for the preview lifecycle, for progress given as an index and a time, and for errors as
 * QhException.
 */
package com.qihoo.vue;

import com.qihoo.qme_glue.QhException;

public interface QhEditorCallback {
    void onPreviewPrepared();
    void onPreviewStarted();
    void onPreviewPaused();
    void onPreviewStoped();
    void onPreviewCompleted();
    void onPreviewProgress(int index, long time);
    void onPreviewError(QhException e);
}
