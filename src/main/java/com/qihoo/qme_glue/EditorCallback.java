/*
 * Callbacks for preview lifecycle events, progress as position and length, and a readiness signal.
 */
package com.qihoo.qme_glue;

public interface EditorCallback {
    void onPreviewPrepared(String path);

    void onPreviewStarted();

    void onPreviewStoped();

    void onPreviewPaused();

    void onPreviewCompleted();

    void onPreviewProgress(int pos, long len);

    void onMltPrepared();
}
