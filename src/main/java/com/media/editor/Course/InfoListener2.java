/*
 * Handles player info events for a texture view. Code 2010 renders a frame only while the player
 * exists and is not paused, and code 2014 pauses the surface. All other codes are ignored, and a
 * null texture view disables both actions.
 */
package com.media.editor.Course;

import com.qihoo.videocloud.IQHVCPlayer;
import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;

class InfoListener2 implements IQHVCPlayer.OnInfoListener {


    public void onInfo(int handle, int what, int extra) {
        if (what == 2010) {
            if (this.mTextureView != null &&
                    this.player != null &&
                    !this.player.isPaused())
                this.mTextureView.render_proc(1L, 0L);
            return;
        }
        if (what == 2014 &&
                this.mTextureView != null)
            this.mTextureView.pauseSurface();
    }

    final CourseVideoControl cvc;
    final QHVCPlayer player;
    final QHVCTextureView mTextureView;

    InfoListener2(CourseVideoControl cvc, QHVCTextureView mTextureView, QHVCPlayer player) {
        this.cvc = cvc;
        this.mTextureView = mTextureView;
        this.player = player;
    }
}
