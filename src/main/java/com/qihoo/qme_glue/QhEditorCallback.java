/*
 * Receives editor and preview events: preparation, start, pause, stop, completion, progress with
 * position and length, and errors as QhException.
 */
package com.qihoo.qme_glue;

public interface QhEditorCallback {
    void onMltPrepared();

    void onPreviewPrepared(String path);

    void onPreviewStarted();

    void onPreviewCompleted();

    void onPreviewStoped();

    void onPreviewPaused();

    void onPreviewProgress(int position, long length);

    void onPreviewError(QhException error);
}
