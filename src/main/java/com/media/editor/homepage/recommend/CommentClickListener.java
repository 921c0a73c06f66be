package com.media.editor.homepage.recommend;

import android.os.Bundle;
import android.view.View;

/** The comment count of the vertical video page: opens the comments. */
class CommentClickListener implements View.OnClickListener {
    final VideoFloatController controller;

    CommentClickListener(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onCommentClick(new Bundle());
    }
}
