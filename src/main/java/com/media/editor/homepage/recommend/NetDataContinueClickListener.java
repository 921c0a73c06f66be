package com.media.editor.homepage.recommend;

import android.view.View;

/** "Play on" in the mobile-data hint: the hint closes and the video plays. */
class NetDataContinueClickListener implements View.OnClickListener {
    final VideoFloatController controller;

    NetDataContinueClickListener(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.hint4gDialog != null) {
            controller.hint4gDialog.dismiss();
        }
        if (controller.mediaControlListener != null) {
            controller.mediaControlListener.start();
        }
    }
}
