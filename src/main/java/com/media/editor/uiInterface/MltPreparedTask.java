/*
 * Main-thread task that tells the preview listener MLT is prepared, doing nothing when no listener
 * is set.
 */
package com.media.editor.uiInterface;

/* MLT准备任务 */
class MltPreparedTask implements Runnable {
    final EditorPreviewCallback owner;
    MltPreparedTask(EditorPreviewCallback owner) { this.owner = owner; }
    @Override
    public void run() {
        if (owner.editor.mPreviewListener != null) owner.editor.mPreviewListener.onMltPrepared();
    }
}
