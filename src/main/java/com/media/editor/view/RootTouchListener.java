package com.media.editor.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands touches on the split editor's root to its pinch detector, so two fingers zoom the video.
 */
class RootTouchListener implements View.OnTouchListener {
    final VideoSplitEditFL splitView;

    RootTouchListener(VideoSplitEditFL splitView) {
        this.splitView = splitView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (splitView.mScaleDetector != null) {
            splitView.mScaleDetector.onTouchEvent(event);
        }
        return true;
    }
}
