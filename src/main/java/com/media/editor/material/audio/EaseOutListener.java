/*
 * Ease-out switch: stores the checked state on the volume dialog, then applies it at once, so the
 * stored flag matches what was applied.
 */
package com.media.editor.material.audio;

import android.widget.CompoundButton;

class EaseOutListener implements CompoundButton.OnCheckedChangeListener {
    private final VolumeDialogFragment fragment;

    EaseOutListener(VolumeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.easeOut = isChecked;
        fragment.applyEaseOut(isChecked);
    }
}
