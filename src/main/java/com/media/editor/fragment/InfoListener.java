/*
 * Acts on the player's info callbacks for the picker, reading the owner's preview view and player
 * fields at each call.
 */
package com.media.editor.fragment;

import com.qihoo.videocloud.IQHVCPlayer;

/**
 * Drives the preview's render view: code 2010 renders a frame while playing, 2014 pauses the
 * surface.
 */
class InfoListener implements IQHVCPlayer.OnInfoListener {
    final Fragment_SelectItems owner;

    InfoListener(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void onInfo(int handle, int what, int extra) {
        if (what == 2010) {
            // Renders only when both fields are set and the player is not paused, so no frame is
            // pushed while paused.
            if (owner.mPlayView != null && owner.mQhvcPlayer != null && !owner.mQhvcPlayer.isPaused()) {
                owner.mPlayView.render_proc(1L, 0L);
            }
            return;
        }
        if (what == 2014 && owner.mPlayView != null) {
            owner.mPlayView.pauseSurface();
        }
    }
}
