package com.media.editor.fragment;

/**
 * Moves the record button's ring to the recorded share of the length, in percent.
 */
class ProgressUpdateTask implements Runnable {
    final Fragment_Separate fragment;
    final int percent;

    ProgressUpdateTask(final Fragment_Separate fragment, final int percent) {
        this.fragment = fragment;
        this.percent = percent;
    }

    @Override
    public void run() {
        this.fragment.recordButton.setProgress(this.percent);
    }
}
