/*
 * Main-thread task forwarding a preview pause to the preview listener when one is set.
 */
package com.media.editor.uiInterface;

/* 预览暂停任务 */
class PreviewPausedTask implements Runnable {
    final EditorPreviewCallback owner;
    PreviewPausedTask(EditorPreviewCallback owner) { this.owner = owner; }
    @Override
    public void run() {
        if (owner.editor.mPreviewListener != null) owner.editor.mPreviewListener.onPreviewPaused();
    }
}
