/*
 * After a successful cut, logs and calls editor.cutVideos again with the list and callback the
 * listener was built with.
 */
package com.media.editor.uiInterface;

import com.media.editor.Course.CourseLogger;

class CutVideoSuccessTask implements Runnable {
    final CutVideoListener listener;
    CutVideoSuccessTask(CutVideoListener listener) { this.listener = listener; }

    @Override
    public void run() {
        CourseLogger.infoDefault("210918p-editor_context-toFileImpl_draftToTemplate_cutVideo-onSuccess->");
        listener.editor.cutVideos(listener.list, listener.callback);
    }
}
