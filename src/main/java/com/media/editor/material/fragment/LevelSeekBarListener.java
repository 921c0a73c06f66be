/*
 * Tracks the focus dialog's level seek bar. Each move stores the intensity, and releasing the bar
 * writes that intensity into the selected item and commits the choice.
 */
package com.media.editor.material.fragment;

import android.widget.SeekBar;

import com.media.editor.material.helper.FocusLevelSeekHelper;

/**
 * Dragging the level keeps the intensity; letting go commits it to the selected item.
 */
class LevelSeekBarListener implements FocusLevelSeekHelper.ProgressChangeListener {
    final FragmentDialogFocusChange dialog;

    LevelSeekBarListener(FragmentDialogFocusChange dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stored whether or not the user moved the bar, so a value set by code also becomes the
        // saved intensity.
        dialog.savedFocusIntensity = progress;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // With no selected item the intensity is still committed, just not written onto an item.
        if (dialog.selectedItem != null) {
            dialog.selectedItem.setFocusIntensity(dialog.savedFocusIntensity);
        }
        dialog.commitSelection();
    }
}
