package com.media.editor.view;

/**
 * Applies a new picture-in-picture child's start position 50 ms after it was added, in case its
 * layout pass (PipInitLayoutListener) has not placed it yet.
 */
class SubtitleDelayedTask implements Runnable {
    final SubtitleView subtitleView;
    final SubtitleView.BaseChildView childView;
    final float translateX;
    final float translateY;

    SubtitleDelayedTask(SubtitleView subtitleView, SubtitleView.BaseChildView childView, float translateX, float translateY) {
        this.subtitleView = subtitleView;
        this.childView = childView;
        this.translateX = translateX;
        this.translateY = translateY;
    }

    @Override
    public void run() {
        new PipInitLayoutListener(subtitleView, childView, translateX, translateY).onGlobalLayout();
    }
}
