/*
 * Runnable that hides the editor's dialog through EditorHelper's child-thread hide call when run.
 */
package com.media.editor.uiInterface;

import com.media.editor.helper.EditorHelper;

/* 隐藏对话框任务 */
class CleanupTask implements Runnable {
    final editor_context editor;
    CleanupTask(editor_context editor) { this.editor = editor; }
    @Override
    public void run() { EditorHelper.getInstance().hideDialogInChildThread(); }
}
