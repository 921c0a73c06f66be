/*
 * Main-thread task that stores the preview time in playPosition, then reports progress and time to
 * the preview listener if one is set.
 */
package com.media.editor.uiInterface;

class PreviewProgressTask implements Runnable {
    final EditorPreviewCallback owner;
    final int progress; final long time;
    PreviewProgressTask(EditorPreviewCallback owner, int progress, long time) { this.owner = owner; this.progress = progress; this.time = time; }
    @Override
    public void run() {
        // Stored before the listener check, so playPosition follows playback even with no
        // listener.
        owner.editor.playPosition = time;
        if (owner.editor.mPreviewListener != null) owner.editor.mPreviewListener.onPreviewUpdateProgress(progress, time);
    }
}
