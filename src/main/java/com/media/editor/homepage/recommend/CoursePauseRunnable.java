package com.media.editor.homepage.recommend;

/** A course video was paused and its seek bar has come up: the credit task tips are loaded. */
class CoursePauseRunnable implements Runnable {
    final VideoFloatController controller;

    CoursePauseRunnable(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.loadCreditProfile();
    }
}
