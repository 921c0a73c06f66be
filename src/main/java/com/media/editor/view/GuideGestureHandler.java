package com.media.editor.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Replays the guide's swipe gesture animation while its hand is still shown. */
class GuideGestureHandler extends Handler {
    final GuideView view;

    GuideGestureHandler(GuideView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (view.gestureAnim.isVisible()) {
            view.gestureAnim.stop();
            view.startGestureAnimation();
        }
    }
}
