/*
 * On each video size change, sends width over height to the owner's play view. The division is
 * done in float, so 1280x720 gives 1.777… rather than 1.
 */
package com.media.editor.material.helper;

import com.qihoo.videocloud.IQHVCPlayer;

class PlayerVideoSizeListener implements IQHVCPlayer.OnVideoSizeChangedListener {
    final VideoPlayerHelper owner;

    PlayerVideoSizeListener(VideoPlayerHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoSizeChanged(int handle, int width, int height) {
        if (this.owner.playView != null) {
            this.owner.playView.setVideoRatio((float) width / height);
        }
    }
}
