package com.media.editor.uiInterface;

/* 刷新编辑器任务 */
class PlaylistRefreshTask implements Runnable {
    /**
     * Refreshes the owner's videoEditor each time the task is run.
     */
    final EffectClipEditor2 owner;
    PlaylistRefreshTask(EffectClipEditor2 owner) { this.owner = owner; }
    @Override
    public void run() { owner.videoEditor.refresh(); }
}
