package com.media.editor.fragment;

import com.media.editor.util.TimeFormatUtil;

import java.util.TimerTask;

/**
 * Every 100 ms while playing: moves the seek bar (in percent) and the time to the position; the
 * views are updated on the main thread.
 */
class RecordPreviewProgressTask extends TimerTask {
    final Fragment_Record_Preview fragment;

    RecordPreviewProgressTask(Fragment_Record_Preview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.effectView == null || !fragment.effectView.isPlaying()) {
            return;
        }
        final int position = fragment.effectView.getCurrentPosition();
        final int duration = fragment.effectView.getDuration();
        fragment.mUIHandler.post(() -> {
            if (duration > 0) {
                fragment.seekBar.setProgress((int) (100L * position / duration));
            }
            fragment.timePlay.setText(TimeFormatUtil.formatMillis((long) position));
        });
    }
}
