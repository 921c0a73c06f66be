package com.media.editor.fragment;

import android.view.ViewTreeObserver;

/**
 * Once the preview is laid out with a known video size, it is fitted to the screen width with the
 * video's aspect ratio.
 */
class RecordPreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Fragment_Record_Preview fragment;

    RecordPreviewLayoutListener(Fragment_Record_Preview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.effectView.getVideoWidth() <= 0 || fragment.effectView.getVideoHeight() <= 0) {
            return;
        }
        fragment.effectView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.onInfo(null, 0, 0);
    }
}
