/*
 * Runnable whose run does nothing; it only holds the editor reference.
 */
package com.media.editor.uiInterface;

class EmptyTask implements Runnable {
    final editor_context editor;
    EmptyTask(editor_context editor) { this.editor = editor; }
    @Override public void run() { }
}
