package com.media.editor.fragment;

import android.view.View;

/**
 * Switches the 3-second countdown before a recording on or off.
 */
class RecordCountdownClickListener implements View.OnClickListener {
    final Fragment_Record fragment;

    RecordCountdownClickListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.countdownEnabled = !fragment.countdownEnabled;
        fragment.countdown3Button.setSelected(fragment.countdownEnabled);
    }
}
