package com.media.editor.simpleEdit;

/**
 * Seeks the player back to the start of the range selected on the axis.
 */
class SeekStartTask implements Runnable {
    final Fragment_SimpleEdit fragment;

    SeekStartTask(final Fragment_SimpleEdit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.plController.seekTo(this.fragment.axisFragment.getCurrentSegment().startTime);
    }
}
