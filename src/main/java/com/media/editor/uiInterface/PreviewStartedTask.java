/*
 * Main-thread task forwarding preview start to the preview listener when one is set.
 */
package com.media.editor.uiInterface;

class PreviewStartedTask implements Runnable {
    final EditorPreviewCallback owner;
    PreviewStartedTask(EditorPreviewCallback owner) { this.owner = owner; }
    @Override
    public void run() {
        if (owner.editor.mPreviewListener != null) owner.editor.mPreviewListener.onPreviewStarted();
    }
}
