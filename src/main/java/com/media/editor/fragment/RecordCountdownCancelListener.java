/*
 * Each click calls startCountdown(false) on the record fragment. The false argument is what
 * cancels the countdown.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Cancels the running start countdown.
 */
class RecordCountdownCancelListener implements View.OnClickListener {
    final Fragment_Record fragment;

    RecordCountdownCancelListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startCountdown(false);
    }
}
