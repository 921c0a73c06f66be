/*
 * Runnable that carries one clip time, in milliseconds, into both elapsedSeconds and the duration
 * text.
 */
package com.media.editor.fragment;

import com.media.editor.util.TimeFormatUtil;

/**
 * Shows the clip's recorded time, once per whole second.
 */
class RecordProgressRunnable implements Runnable {
    final Fragment_Record fragment;
    final long timeInClip;

    RecordProgressRunnable(Fragment_Record fragment, long timeInClip) {
        this.fragment = fragment;
        this.timeInClip = timeInClip;
    }

    @Override
    public void run() {
        // Integer division truncates: 2999 ms gives 2 seconds and 3000 ms gives 3.
        fragment.elapsedSeconds = (int) (timeInClip / 1000);
        fragment.durationText.setText(TimeFormatUtil.formatMillis(timeInClip));
    }
}
