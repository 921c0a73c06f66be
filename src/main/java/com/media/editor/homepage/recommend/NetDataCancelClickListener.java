package com.media.editor.homepage.recommend;

import android.view.View;

/** "Not on mobile data" in the mobile-data hint: the hint closes and the video stays paused. */
class NetDataCancelClickListener implements View.OnClickListener {
    final VideoFloatController controller;

    NetDataCancelClickListener(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.hint4gDialog != null) {
            controller.hint4gDialog.dismiss();
        }
        if (controller.mediaControlListener != null) {
            controller.mediaControlListener.pause();
        }
    }
}
