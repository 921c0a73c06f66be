/*
 * One-shot global layout listener that initializes the music slide view once the slide panel has
 * been measured, then redraws the slide and time views.
 */
package com.media.editor.simpleEdit.split;

import android.view.ViewTreeObserver;

class MusicFrameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Fragment_MusicFrame frame;

    MusicFrameLayoutListener(Fragment_MusicFrame fragment_musicFrame) {
        this.frame = fragment_musicFrame;
    }

    @Override
    public void onGlobalLayout() {
        this.frame.musicSlideView.setWillNotDraw(false);
        this.frame.musicSlideView.init(this.frame.getContext());
        // Removing itself inside the callback keeps this setup to a single layout pass.
        this.frame.mSlidePanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // The panel width is used only when none was set. For example, a visibleWidth of 0 becomes
        // the panel's measured width, and the data controller gets the same value.
        if (this.frame.musicSlideView.visibleWidth == 0) {
            this.frame.musicSlideView.visibleWidth = this.frame.mSlidePanel.getMeasuredWidth();
            this.frame.musicSlideView.getDataController().setScreenWidth(this.frame.musicSlideView.visibleWidth);
        }
        this.frame.musicSlideView.updateSlideFrames();
        this.frame.musicSlideView.invalidate();
        this.frame.mTimeView.invalidate();
    }
}
