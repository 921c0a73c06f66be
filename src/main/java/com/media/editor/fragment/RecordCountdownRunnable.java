/*
 * Posted on countdownHandler once per second. Each run lowers countdownSeconds and posts itself
 * again until the count reaches zero. At zero it hides the countdown page, restores the bars and
 * toggles recording.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.R;

/**
 * One second of the start countdown: 3, 2, 1, then the recording starts.
 */
class RecordCountdownRunnable implements Runnable {
    final Fragment_Record fragment;

    RecordCountdownRunnable(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.countdownSeconds--;
        // Starting from 3, the runs see 2 and then 1 and post again. The third run sees 0 and
        // starts recording.
        if (fragment.countdownSeconds <= 0) {
            fragment.countDownPage.setVisibility(View.GONE);
            fragment.topView.setVisibility(View.VISIBLE);
            fragment.bottomView.setVisibility(View.VISIBLE);
            fragment.toggleRecording();
            return;
        }
        // Only 2 and 1 reach this line, so any value other than 2 shows the "1" icon.
        fragment.countDownIcon.setImageResource(fragment.countdownSeconds == 2 ? R.drawable.record_2 : R.drawable.record_1);
        fragment.countdownHandler.postDelayed(this, 1000);
    }
}
