/*
 * Main-thread task passing the prepared preview's id to the preview listener, if one is set.
 */
package com.media.editor.uiInterface;

class PreviewPreparedTask implements Runnable {
    final EditorPreviewCallback owner;
    final String id;
    PreviewPreparedTask(EditorPreviewCallback owner, String id) { this.owner = owner; this.id = id; }
    @Override
    public void run() {
        if (owner.editor.mPreviewListener != null) owner.editor.mPreviewListener.onPreviewPrepared(id);
    }
}
