package com.media.editor.fragment;

import android.view.ViewTreeObserver;

/**
 * Runs once the slide panel has its size: sets up the frame strip and loads the clips into it.
 */
class SlidePanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Fragment_FrameSlide fragment;

    SlidePanelLayoutListener(Fragment_FrameSlide fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.mSlidePanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (fragment.frameSlideView == null || fragment.getContext() == null) {
            return;
        }
        fragment.frameSlideView.init(fragment.getContext());
        fragment.frameSlideView.getDataController().setScreenWidth(fragment.mSlidePanel.getMeasuredWidth());
        // the strip opens in video mode, which gives the clips their track height
        fragment.setEditMode(Fragment_FrameSlide.MODE_VIDEO);
        fragment.reloadFromClips();
    }
}
