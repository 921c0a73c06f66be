/*
 * Handles the end of playback in two steps. When the owning helper is not set to auto-play, the
 * player is stopped first. Then the helper's callback, if one is set, is told.
 */
package com.media.editor.material.helper;

import com.qihoo.videocloud.IQHVCPlayer;

class PlayerCompletionForwardListener implements IQHVCPlayer.OnCompletionListener {
    final VideoPlayerHelper owner;

    PlayerCompletionForwardListener(VideoPlayerHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(int handle) {
        if (!this.owner.autoPlay) {
            this.owner.qhvcPlayer.stop();
        }
        if (this.owner.callback != null) {
            this.owner.callback.onCompletion(handle);
        }
    }
}
