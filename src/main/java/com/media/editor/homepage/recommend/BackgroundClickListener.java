package com.media.editor.homepage.recommend;

import android.view.View;

/** A tap on the video area of the vertical video page shows or hides the big seek bar. */
class BackgroundClickListener implements View.OnClickListener {
    final VideoFloatController controller;

    BackgroundClickListener(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.toggleBigSeekBar();
    }
}
