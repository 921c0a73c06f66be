/*
 * Deferred task that calls refresh on the owner's videoEditor; removePipVideo posts it with a 500
 * ms delay.
 */
package com.media.editor.uiInterface;

class PlaylistRefreshTask implements Runnable{
    final EffectClipEditor2 owner;

    PlaylistRefreshTask(EffectClipEditor2 owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.videoEditor.refresh();
    }
}
