/*
 * Receives preview events from the engine and, for prepared, started, progress, error,
 * MLT-prepared and paused, posts a matching task to the main thread that forwards the event to the
 * editor's preview listener. Stopped is ignored and completed is only logged, so neither reaches
 * the listener.
 */
package com.media.editor.uiInterface;

import common.MainThreadHandler;
import common.logger.Logger2;
import com.qihoo.qme_glue.QhEditorCallback;
import com.qihoo.qme_glue.QhException;

/* 预览回调，转发到主线程 */
class EditorPreviewCallback implements QhEditorCallback {
    final editor_context editor;
    EditorPreviewCallback(editor_context editor) { this.editor = editor; }

    @Override
    public void onPreviewPrepared(String id) {
        MainThreadHandler.post(new PreviewPreparedTask(this, id));
    }
    @Override
    public void onPreviewStarted() { MainThreadHandler.post(new PreviewStartedTask(this)); }
    @Override
    public void onPreviewStoped() {}
    @Override
    public void onPreviewProgress(int frame, long time) {
        MainThreadHandler.post(new PreviewProgressTask(this, frame, time));
    }
    @Override
    public void onPreviewError(QhException e) {
        MainThreadHandler.post(new PreviewErrorTask(this, e));
    }
    @Override
    public void onMltPrepared() { MainThreadHandler.post(new MltPreparedTask(this)); }
    @Override
    public void onPreviewPaused() { MainThreadHandler.post(new PreviewPausedTask(this)); }
    @Override
    public void onPreviewCompleted() {
        // Logged on the calling thread; nothing is posted.
        Logger2.error("PreviewDev", "====onPreviewCompleted");
    }
}
