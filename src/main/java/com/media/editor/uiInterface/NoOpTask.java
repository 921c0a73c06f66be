/*
 * Runnable that does nothing when run; the editor reference is only stored.
 */
package com.media.editor.uiInterface;

/* 空任务 */
class NoOpTask implements Runnable {
    final editor_context editor;
    NoOpTask(editor_context editor) { this.editor = editor; }
    @Override
    public void run() {}
}
