package com.media.editor.splash;

import android.view.View;

/**
 * The splash video's skip button: stops the video and leaves the splash.
 */
class SkipClickListener implements View.OnClickListener {
    final SplashVideoActivity activity;
    final SplashVideoPlayer player;

    SkipClickListener(SplashVideoActivity activity, SplashVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.releasePlayer();
        player.goNext("skip");
    }
}
