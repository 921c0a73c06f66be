/*
 * Runnable that only hides the progress dialog through EditorHelper's child-thread method.
 */
package com.media.editor.uiInterface;

import com.media.editor.helper.EditorHelper;

class ReleasePreviewTask implements Runnable {
    final editor_context editor;
    ReleasePreviewTask(editor_context editor) { this.editor = editor; }

    @Override
    public void run() {
        EditorHelper.getInstance().hideDialogInChildThread();
    }
}
