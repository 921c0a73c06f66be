package com.media.editor.homepage.recommend;

/** Hides the big seek bar again if it is still fully shown. */
class VisibleAutoHideRunnable implements Runnable {
    final VideoFloatController controller;

    VisibleAutoHideRunnable(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.seekbarLayoutParams != null && controller.seekbarLayoutParams.bottomMargin == 0) {
            controller.startBigSeekBarVisible(false);
        }
    }
}
