/*
 * Reacts to two player info codes on the detail screen: for 2010 it asks the player container to
 * render, only while the player exists and is not paused; for 2014 it pauses the container's
 * surface.
 */
package com.media.editor.mediarecorder;

import com.qihoo.videocloud.IQHVCPlayer;

class PlayerInfoListener implements IQHVCPlayer.OnInfoListener {
    final Fragment_Media_Record_Detail detailFragment;

    PlayerInfoListener(Fragment_Media_Record_Detail detail) {
        detailFragment = detail;
    }

    @Override
    public void onInfo(int handle, int what, int extra) {
        if (what == 2010) {
            if (detailFragment.playerContainer != null && detailFragment.mQhvcPlayer != null && !detailFragment.mQhvcPlayer.isPaused())
                detailFragment.playerContainer.render_proc(1L, 0L);
            return;
        }
        if (what == 2014 && detailFragment.playerContainer != null)
            detailFragment.playerContainer.pauseSurface();
    }
}
