package com.media.editor.homepage.recommend;

import android.view.View;

/** The "try" button of a video: follows the video's link (its clicktype). */
class TryClickListener implements View.OnClickListener {
    final VideoFloatController controller;

    TryClickListener(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.commentFragment != null) {
            controller.commentFragment.onRecommendClick(controller.recommendVideo);
        }
    }
}
