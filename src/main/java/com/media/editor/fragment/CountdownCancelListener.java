/*
 * Handles the cancel button shown during the start countdown by calling startCountdown with false.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Cancels the running start countdown.
 */
class CountdownCancelListener implements View.OnClickListener {
    final Fragment_Separate fragment;

    CountdownCancelListener(final Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.startCountdown(false);
    }
}
