package com.media.editor.material.audio;

import android.view.ViewTreeObserver;

/**
 * Runs once after the slide panel's first layout, when its width is known, and hands the audio to
 * the slide view.
 */
class AudioCutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AudioCutDialogFragment fragment;

    AudioCutLayoutListener(AudioCutDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.mSlidePanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.slideView.setWillNotDraw(false);
        if (fragment.slideView.visibleWidth == 0) {
            fragment.slideView.visibleWidth = fragment.mSlidePanel.getMeasuredWidth();
            fragment.slideView.getDataController().setScreenWidth(fragment.slideView.visibleWidth);
        }
        fragment.slideView.setAudioData(fragment.audioBean);
        fragment.moveSeekPoint(fragment.audioBean.getStartTime());
        fragment.mTimeView.invalidate();
    }
}
