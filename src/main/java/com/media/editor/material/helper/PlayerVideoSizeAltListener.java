/*
 * Keeps the owning helper's play view at the video's aspect ratio by passing width divided by
 * height on each size change. For example, 1920x1080 gives about 1.78.
 */
package com.media.editor.material.helper;

import com.qihoo.videocloud.IQHVCPlayer;

class PlayerVideoSizeAltListener implements IQHVCPlayer.OnVideoSizeChangedListener {
    final VideoPlayerHelper owner;

    PlayerVideoSizeAltListener(VideoPlayerHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoSizeChanged(int handle, int width, int height) {
        if (this.owner.playView != null) {
            this.owner.playView.setVideoRatio((float) width / height);
        }
    }
}
