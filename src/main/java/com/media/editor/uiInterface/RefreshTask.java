/*
 * Deferred task posted 500 ms after refreshClipDelayed updates a clip; it calls refresh on the
 * shared videoEditor.
 */
package com.media.editor.uiInterface;

class RefreshTask implements Runnable{
    final EffectClipEditor2 clipEditor;

    RefreshTask(EffectClipEditor2 clipEditor){
        this.clipEditor = clipEditor;
    }
    @Override
    public void run() {
        clipEditor.videoEditor.refresh();
    }
}
