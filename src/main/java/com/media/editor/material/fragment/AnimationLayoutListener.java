package com.media.editor.material.fragment;

import android.view.ViewTreeObserver;

/**
 * Places the duration label over the thumb once the seek bar has been laid out.
 */
class AnimationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FragmentDialogAnimation fragment;

    AnimationLayoutListener(FragmentDialogAnimation fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.seekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.updateLabelPosition();
    }
}
