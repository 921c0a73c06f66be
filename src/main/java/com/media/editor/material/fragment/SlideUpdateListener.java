package com.media.editor.material.fragment;

import android.widget.SeekBar;

import com.media.editor.material.helper.FocusLevelSeekHelper;

/**
 * Outline thickness bar: the progress becomes the outline size, shown on the edited subtitle and
 * on the dialog's group.
 */
class SlideUpdateListener implements FocusLevelSeekHelper.ProgressChangeListener {
    final FragmentDialogFontOutline dialog;

    SlideUpdateListener(FragmentDialogFontOutline dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        dialog.outlineSize = progress;
        dialog.setOutlineSize(progress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
