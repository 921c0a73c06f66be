package com.media.editor.homepage.recommend;

import android.view.View;

/** The play/pause button of the vertical video page. */
class PlayLottieClickListener implements View.OnClickListener {
    final VideoFloatController controller;

    PlayLottieClickListener(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onPlayPauseClick();
    }
}
