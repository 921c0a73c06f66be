/*
 * SemicircleView posts this from onSizeChanged, so the oval is redrawn at its new size on a later
 * turn of the UI thread's message queue.
 */
package com.media.editor.mainedit.dragopen;

class InvalidateOnSizeChangedRunnable implements Runnable {
    final SemicircleView view;

    InvalidateOnSizeChangedRunnable(SemicircleView semicircleView) {
        this.view = semicircleView;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
