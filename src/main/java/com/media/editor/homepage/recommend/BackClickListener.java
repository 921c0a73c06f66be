package com.media.editor.homepage.recommend;

import android.view.View;

/** The back button of the vertical video page. */
class BackClickListener implements View.OnClickListener {
    final VideoFloatController controller;

    BackClickListener(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.commentFragment != null) {
            controller.commentFragment.dealBackWithType(VerticalVpCommentFragment.TYPE_BUTTON);
        }
    }
}
