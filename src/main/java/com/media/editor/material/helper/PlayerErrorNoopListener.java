/*
 * Receives player error reports for a VideoPlayerHelper and returns false for every one of them,
 * taking no other action.
 */
package com.media.editor.material.helper;

import com.qihoo.videocloud.IQHVCPlayer;

class PlayerErrorNoopListener implements IQHVCPlayer.OnErrorListener {
    final VideoPlayerHelper owner;

    PlayerErrorNoopListener(VideoPlayerHelper owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(int handle, int what, int extra) {
        return false;
    }
}
