/*
 * Runs on editor.delayHandler after a video cut fails. It logs the failure and reports false to
 * the AudioRecordCallback, unless that callback is null.
 */
package com.media.editor.uiInterface;

import com.media.editor.Course.CourseLogger;

class CutVideoFailureTask implements Runnable {
    final CutVideoListener listener;
    CutVideoFailureTask(CutVideoListener listener) { this.listener = listener; }

    @Override
    public void run() {
        CourseLogger.infoDefault("210918p-editor_context-toFileImpl_draftToTemplate_cutVideo-onFailure---->");
        if (listener.callback != null) {
            listener.callback.onResult(false);
        }
    }
}
