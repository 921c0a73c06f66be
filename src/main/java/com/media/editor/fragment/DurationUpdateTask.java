package com.media.editor.fragment;

import com.media.editor.util.TimeFormatUtil;

/**
 * Shows the recorded length on the main thread and remembers its whole seconds.
 */
class DurationUpdateTask implements Runnable {
    final Fragment_Separate fragment;
    final long totalDuration;

    DurationUpdateTask(final Fragment_Separate fragment, final long totalDuration) {
        this.fragment = fragment;
        this.totalDuration = totalDuration;
    }

    @Override
    public void run() {
        this.fragment.elapsedSeconds = (int) (this.totalDuration / 1000);
        this.fragment.durationText.setText(TimeFormatUtil.formatMillis(this.totalDuration));
    }
}
