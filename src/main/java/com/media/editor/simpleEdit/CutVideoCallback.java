package com.media.editor.simpleEdit;

import com.media.editor.video.template.TemplatePlayControl;

/**
 * Play control of the split screen: progress goes to the fragment, alpha and enabled to its play
 * button.
 */
class CutVideoCallback implements TemplatePlayControl.ITemplatePlayControl {
    final Fragment_SplitScreen fragment;

    CutVideoCallback(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setAlpha(final float alpha) {
        this.fragment.playLottieView.setAlpha(alpha);
    }

    @Override
    public void setCurrentProgress(final int position, final long duration) {
        this.fragment.onPreviewProgress(position, duration);
    }

    @Override
    public void setEnabled(final boolean enable) {
        this.fragment.playLottieView.setEnabled(enable);
    }

    @Override
    public void setImageResource(final int id) {
        // The fragment animates its own play button from its play state (playPauseAnimation).
    }
}
