/*
 * Runs once per second on countdownHandler and reposts itself until the count reaches zero, then
 * starts the recording.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.R;

/**
 * One second of the start countdown: 3, 2, 1, then the recording starts.
 */
class CountdownTicker implements Runnable {
    final Fragment_Separate fragment;

    CountdownTicker(final Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Example with a start of 3: 3→2 shows record_2, 2→1 shows record_1, and 1→0 hides the
        // page and starts recording.
        this.fragment.countdownSeconds--;
        // Using <= rather than == also ends the countdown if the count starts at 1 or lower.
        if (this.fragment.countdownSeconds <= 0) {
            this.fragment.countDownPage.setVisibility(View.GONE);
            this.fragment.topView.setVisibility(View.VISIBLE);
            this.fragment.toggleRecording();
            return;
        }
        this.fragment.countDownIcon.setImageResource(this.fragment.countdownSeconds == 2 ? R.drawable.record_2 : R.drawable.record_1);
        // Reschedules this same runnable one second later, so exactly one tick stays pending.
        this.fragment.countdownHandler.postDelayed(this, 1000);
    }
}
