/*
 * Maps player info codes onto the owner's play view. On 2010 a frame is rendered, but only while
 * the player exists and is not paused. On 2014 the view's surface is paused.
 */
package com.media.editor.material.helper;

import com.qihoo.videocloud.IQHVCPlayer;

class PlayerRenderInfoListener implements IQHVCPlayer.OnInfoListener {
    final VideoPlayerHelper owner;

    PlayerRenderInfoListener(VideoPlayerHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onInfo(int handle, int what, int extra) {
        if (what == 2010) {
            if (this.owner.playView == null || this.owner.qhvcPlayer == null || this.owner.qhvcPlayer.isPaused()) {
                return;
            }
            this.owner.playView.render_proc(1L, 0L);
            return;
        }
        // Any code other than the two above, or a missing view, ends the call here.
        if (what != 2014 || this.owner.playView == null) {
            return;
        }
        this.owner.playView.pauseSurface();
    }
}
