/*
 * Stops the owning helper's player whenever playback reaches its end, whatever the auto-play
 * setting. The player is used unchecked, so it must be non-null here.
 */
package com.media.editor.material.helper;

import com.qihoo.videocloud.IQHVCPlayer;

class PlayerCompletionStopListener implements IQHVCPlayer.OnCompletionListener {
    final VideoPlayerHelper owner;

    PlayerCompletionStopListener(VideoPlayerHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(int handle) {
        this.owner.qhvcPlayer.stop();
    }
}
