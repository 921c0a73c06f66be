/*
 * Ease-in switch: stores the checked state on the volume dialog, then applies it at once, so the
 * stored flag matches what was applied.
 */
package com.media.editor.material.audio;

import android.widget.CompoundButton;

class EaseInListener implements CompoundButton.OnCheckedChangeListener {
    private final VolumeDialogFragment fragment;

    EaseInListener(VolumeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.easeIn = isChecked;
        fragment.applyEaseIn(isChecked);
    }
}
