/*
 * Runnable that carries one position, captured when it is built, into the duration text.
 */
package com.media.editor.fragment;

import com.media.editor.util.TimeFormatUtil;

/**
 * Shows the recorder's position while a clip is being recorded.
 */
class RecordPositionRunnable implements Runnable {
    final Fragment_Record fragment;
    final long position;

    RecordPositionRunnable(Fragment_Record fragment, long position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // The flag is checked at run time, so a task posted just before recording stopped leaves
        // the text alone.
        if (fragment.mIsRecording) {
            fragment.durationText.setText(TimeFormatUtil.formatMillis(position));
        }
    }
}
