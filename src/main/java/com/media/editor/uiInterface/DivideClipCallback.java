/*
 * Split listener that logs, then forwards its two arguments unchanged and in the same order to two
 * editor methods, resetXunfeiSubtitles first and propagateVideoAnim second.
 */
package com.media.editor.uiInterface;

import com.media.editor.Course.CourseLogger;

class DivideClipCallback implements EditorListener.DivideListener {
    final editor_context editor;
    DivideClipCallback(editor_context editor) {
        this.editor = editor;
    }
    @Override
    public void onClipDivided(MediaData division, MediaData data) {
        CourseLogger.info("dbg02", "191119q-editor_context-divideClip-back->");
        editor.resetXunfeiSubtitles(division, data);
        editor.propagateVideoAnim(division, data);
    }
}
