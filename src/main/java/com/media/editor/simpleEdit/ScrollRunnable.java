/*
 * Scrolls the slide panel horizontally to a fixed x, then redraws the slide view and updates its
 * axis clip to match.
 */
package com.media.editor.simpleEdit;

class ScrollRunnable implements Runnable {
    final Fragment_SimpleAxis fragment;
    final int scrollX;

    ScrollRunnable(final Fragment_SimpleAxis fragment, final int scrollX) {
        this.fragment = fragment;
        this.scrollX = scrollX;
    }

    @Override
    public void run() {
        this.fragment.mSlidePanel.scrollTo(this.scrollX, 0);
        this.fragment.slideView.invalidate();
        this.fragment.slideView.updateAxisClip();
    }
}
