/*
 * Starts playback when the player is prepared, then posts a PreparedRunnable with no delay so the
 * icon animation and progress timer start on the handler's looper after this callback returns.
 */
package com.media.editor.intercept;

import com.qihoo.videocloud.IQHVCPlayer;

class PreparedListener implements IQHVCPlayer.OnPreparedListener {
    final Fragment_Intercept fragment;

    PreparedListener(Fragment_Intercept intercept) {
        this.fragment = intercept;
    }

    @Override
    public void onPrepared() {
        if (fragment.mQhvcPlayer != null) {
            fragment.mQhvcPlayer.start();
        }
        fragment.handler.postDelayed(new PreparedRunnable(this), 0L);
    }
}
