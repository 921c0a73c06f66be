/*
 * Toggles whether a recording starts after a countdown.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Switches the 3-second countdown before a recording on or off.
 */
class CountdownClickListener implements View.OnClickListener {
    final Fragment_Separate fragment;

    CountdownClickListener(final Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.countdownEnabled = !this.fragment.countdownEnabled;
        // The button's selected state mirrors the flag, so the button always shows the current
        // setting.
        this.fragment.countdown3Button.setSelected(this.fragment.countdownEnabled);
    }
}
