/*
 * Flips the lamp button's selected state and passes the new value to the camera view.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Switches the camera's flash light on or off.
 */
class RecordLampClickListener implements View.OnClickListener {
    final Fragment_Record fragment;

    RecordLampClickListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The button's selected state holds the flash setting. Button and flash are set from the
        // same value, so they stay in step.
        boolean on = !fragment.lampButton.isSelected();
        fragment.lampButton.setSelected(on);
        fragment.effectView.setFlashEnabled(on);
    }
}
