/*
 * Drives the owner's play view from two player info codes. Code 2010 renders a frame and code 2014
 * pauses the view's surface. All other codes are ignored.
 */
package com.media.editor.material.helper;

import com.qihoo.videocloud.IQHVCPlayer;

class PlayerPauseInfoListener implements IQHVCPlayer.OnInfoListener {
    final VideoPlayerHelper owner;

    PlayerPauseInfoListener(VideoPlayerHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onInfo(int handle, int what, int extra) {
        if (what == 2010) {
            // This is skipped when the view or player is missing, or when the player is paused, so
            // no frame is rendered while paused.
            if (this.owner.playView == null || this.owner.qhvcPlayer == null || this.owner.qhvcPlayer.isPaused()) {
                return;
            }
            this.owner.playView.render_proc(1L, 0L);
            return;
        }
        if (what != 2014 || this.owner.playView == null) {
            return;
        }
        this.owner.playView.pauseSurface();
    }
}
