package com.media.editor.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows every touch so views underneath the preview get none.
 */
class TouchConsumer implements View.OnTouchListener {

    final FragmentAudioExtractPreview preview;

    TouchConsumer(FragmentAudioExtractPreview preview) {
        this.preview = preview;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
