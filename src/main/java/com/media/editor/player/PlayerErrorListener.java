/*
 * Player error callback that returns false for every error without acting on it.
 */
package com.media.editor.player;

import com.qihoo.videocloud.IQHVCPlayer;

class PlayerErrorListener implements IQHVCPlayer.OnErrorListener {
    final PlayerActivity activity;

    PlayerErrorListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(int what, int extra1, int extra2) {
        return false;
    }
}
