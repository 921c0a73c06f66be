package com.media.editor.homepage.recommend;

import android.view.View;

/** The like button of the vertical video page. */
class LikeClickListener implements View.OnClickListener {
    final VideoFloatController controller;

    LikeClickListener(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onLikeClick();
    }
}
