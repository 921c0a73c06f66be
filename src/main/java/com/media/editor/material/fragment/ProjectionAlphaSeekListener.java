package com.media.editor.material.fragment;

import android.widget.SeekBar;

/**
 * Alpha seek bar handler that recomputes the projection colour and reapplies it with the current
 * size progress.
 */
class ProjectionAlphaSeekListener implements com.media.editor.material.helper.FocusLevelSeekHelper.ProgressChangeListener {
    final FragmentDialogFontProjection dialog;

    ProjectionAlphaSeekListener(FragmentDialogFontProjection fragmentDialogFontProjection) {
        this.dialog = fragmentDialogFontProjection;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // This is stored before the colour is composed, so the composed colour uses the new alpha.
        this.dialog.alphaProgress = i;
        int progress = this.dialog.sizeSeekBar.getProgress();
        this.dialog.projectionColor = FragmentDialogFontProjection.composeProjectionColor(this.dialog, this.dialog.selectedColor, this.dialog.alphaProgress, this.dialog.stickerView);
        // When applyAll is set, every sticker is updated; otherwise only the dialog's current
        // sticker changes.
        if (this.dialog.applyAll) {
            this.dialog.applyProjectionToAll(this.dialog.projectionColor, progress);
        } else {
            this.dialog.applyProjectionToSticker(this.dialog.projectionColor, progress, this.dialog.stickerView);
        }
    }
}
