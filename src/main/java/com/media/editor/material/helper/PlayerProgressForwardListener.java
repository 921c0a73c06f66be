/*
 * Passes each progress change from the player, with its handle, total and position, to the owning
 * helper's callback when one is set. Otherwise the change is dropped.
 */
package com.media.editor.material.helper;

import com.qihoo.videocloud.IQHVCPlayer;

class PlayerProgressForwardListener implements IQHVCPlayer.onProgressChangeListener {
    final VideoPlayerHelper owner;

    PlayerProgressForwardListener(VideoPlayerHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChange(int handle, int total, int progress) {
        if (this.owner.callback != null) {
            this.owner.callback.onProgressChange(handle, total, progress);
        }
    }
}
