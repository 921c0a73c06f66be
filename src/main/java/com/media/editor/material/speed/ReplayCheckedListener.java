/*
 * Copies the replay checkbox state into the fragment's speedBean. While no speedBean is set, the
 * change is dropped, and it is not applied to a speedBean set later.
 */
package com.media.editor.material.speed;

import android.widget.CompoundButton;

/**
 * Replay checkbox: records whether the clip plays forward then backward.
 */
class ReplayCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SpeedDialogFragment fragment;

    ReplayCheckedListener(SpeedDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (fragment.speedBean != null) {
            fragment.speedBean.bRePlay = isChecked;
        }
    }
}
