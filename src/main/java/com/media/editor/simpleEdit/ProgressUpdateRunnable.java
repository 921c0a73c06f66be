package com.media.editor.simpleEdit;

/**
 * Hands a preview progress report to the fragment on the main thread.
 */
class ProgressUpdateRunnable implements Runnable {
    final Fragment_SplitScreen fragment;
    final int progress;
    final long timestamp;

    ProgressUpdateRunnable(final Fragment_SplitScreen fragment, final int progress, final long timestamp) {
        this.fragment = fragment;
        this.progress = progress;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        this.fragment.onPreviewProgress(this.progress, this.timestamp);
    }
}
