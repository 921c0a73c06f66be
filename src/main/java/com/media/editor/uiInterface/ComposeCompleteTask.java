/*
 * Posted when compose succeeds: it gives the output path to composeListener and returns the video
 * editor to preview, but only when a listener is set.
 */
package com.media.editor.uiInterface;

/**
 * 合成完成后通知回调并回到预览。
 */
class ComposeCompleteTask implements Runnable {
    final ComposerCallback owner; final String path;
    ComposeCompleteTask(ComposerCallback owner, String path) { this.owner = owner; this.path = path; }

    @Override
    public void run() {
        if (owner.editor.composeListener != null) {
            owner.editor.composeListener.onComposeCompleted(path);
            owner.editor.videoEditor.returnToPreview();
        }
    }
}
