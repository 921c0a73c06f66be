/*
 * Starts playback on the activity's player as soon as the player reports that preparation has
 * finished.
 */
package com.media.editor.player;

import com.qihoo.videocloud.IQHVCPlayer;

class PlayerPreparedListener implements IQHVCPlayer.OnPreparedListener {
    final PlayerActivity activity;

    PlayerPreparedListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared() {
        activity.player.start();
    }
}
