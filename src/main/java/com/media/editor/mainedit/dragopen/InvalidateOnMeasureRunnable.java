/*
 * SemicircleView posts this after measuring, so the redraw request runs on a later turn of the UI
 * thread's message queue.
 */
package com.media.editor.mainedit.dragopen;

class InvalidateOnMeasureRunnable implements Runnable {
    final SemicircleView view;

    InvalidateOnMeasureRunnable(SemicircleView semicircleView) {
        this.view = semicircleView;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
