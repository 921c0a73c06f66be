package com.media.editor.material.helper;

import com.qihoo.videocloud.IQHVCPlayer;

/**
 * Passes progress ticks on to the owner's listener when one is set.
 */
class PlayerProgressForwardListener implements IQHVCPlayer.onProgressChangeListener {
    final EventReporter owner;

    PlayerProgressForwardListener(EventReporter owner) {
        this.owner = owner;
    }

    @Override // com.qihoo.videocloud.IQHVCPlayer.onProgressChangeListener
    public void onProgressChange(int handle, int total, int progress) {
        if (this.owner.playerListener != null) {
            this.owner.playerListener.onProgressChange(handle, total, progress);
        }
    }
}
