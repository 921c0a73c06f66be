/*
 * Forwards two player info codes to the fragment's texture view: one triggers a render pass while
 * playback is running, the other pauses the view's surface; all other codes are ignored.
 */
package com.media.editor.intercept;

import com.qihoo.videocloud.IQHVCPlayer;

class InfoListener implements IQHVCPlayer.OnInfoListener {
    private final Fragment_Intercept fragment;

    InfoListener(Fragment_Intercept intercept) {
        this.fragment = intercept;
    }

    @Override
    public void onInfo(int handle, int what, int extra) {
        if (what == 2010) {
            // The render is skipped when the player is paused or either object is null.
            if (fragment.playerTextureView != null && fragment.mQhvcPlayer != null && !fragment.mQhvcPlayer.isPaused()) {
                fragment.playerTextureView.render_proc(1L, 0L);
            }
        } else if (what == 2014 && fragment.playerTextureView != null) {
            fragment.playerTextureView.pauseSurface();
        }
    }
}
