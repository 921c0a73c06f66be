package com.media.editor.material.fragment;

import android.widget.SeekBar;

import com.media.editor.material.helper.FocusLevelSeekHelper;

/**
 * Transparency bar of the font color dialog: the progress is shown on the edited subtitle and on
 * the dialog's group.
 */
class SlideHintListener implements FocusLevelSeekHelper.ProgressChangeListener {
    final FragmentDialogFontColor dialog;

    SlideHintListener(FragmentDialogFontColor dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        dialog.setAlphaProgress(progress, dialog.contentView);
        dialog.setShadowSize(progress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
