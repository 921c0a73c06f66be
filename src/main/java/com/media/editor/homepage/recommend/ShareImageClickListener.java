package com.media.editor.homepage.recommend;

import android.app.Activity;
import android.view.View;

import com.media.editor.dialog.ShareListDialog;

/** The share button of the vertical video page: opens the share list for the playing video. */
class ShareImageClickListener implements View.OnClickListener {
    final VideoFloatController controller;

    ShareImageClickListener(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.recommendVideo == null || !(controller.mContext instanceof Activity)) {
            return;
        }
        // a course can also be downloaded and collected (which subscribes the floating window to it)
        if (controller.isCourse) {
            new ShareListDialog(controller.mContext, (Activity) controller.mContext, controller.recommendVideo, true, true).show();
        } else {
            new ShareListDialog(controller.mContext, (Activity) controller.mContext, controller.recommendVideo).show();
        }
    }
}
