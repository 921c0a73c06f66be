/*
 * Listens to an FFmpeg cut job and only logs progress values. Success and failure are posted to
 * editor.delayHandler as CutVideoSuccessTask or CutVideoFailureTask, so the follow-up runs on that
 * handler's thread. The list and callback are kept for those tasks.
 */
package com.media.editor.uiInterface;

import com.media.editor.Course.CourseLogger;
import com.media.editor.material.audio.record.AudioRecordCallback;
import com.qihoo.ffmpegcmd.FFmpegListener;

import java.util.List;

class CutVideoListener implements FFmpegListener {
    final editor_context editor; final List list; final AudioRecordCallback callback;
    CutVideoListener(editor_context editor, List list, AudioRecordCallback callback) { this.editor = editor; this.list = list; this.callback = callback; }

    @Override
    public void onFailure() {
        editor.delayHandler.post(new CutVideoFailureTask(this));
    }

    @Override
    public void onProgress(float t) {
        CourseLogger.infoDefault("210918p-editor_context-toFileImpl_draftToTemplate_cutVideo-progress->" + t);
    }

    @Override
    public void onSuccess() {
        editor.delayHandler.post(new CutVideoSuccessTask(this));
    }
}
