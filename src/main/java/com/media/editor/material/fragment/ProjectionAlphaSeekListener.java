/*
 * Reacts to the shadow transparency seek bar by storing the new alpha, rebuilding the cached
 * shadow colour and re-applying the shadow with the feather bar's current progress.
 */
package com.media.editor.material.fragment;

import android.widget.SeekBar;

class ProjectionAlphaSeekListener implements com.media.editor.material.helper.FocusLevelSeekHelper.ProgressChangeListener {
    final FragmentDialogFontProjection dialog;

    ProjectionAlphaSeekListener(FragmentDialogFontProjection fragmentDialogFontProjection) {
        this.dialog = fragmentDialogFontProjection;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int alpha, boolean fromUser) {
        // Stored first because buildShadowColor below reads this field. The resulting shadowHex is
        // the cached value that the size seek listener reuses.
        this.dialog.alphaProgress = alpha;
        // The feather setting is re-sent with the new colour so it is kept while only alpha
        // changes.
        int progress = this.dialog.featherSeekBar.getProgress();
        this.dialog.shadowHex = this.dialog.buildShadowColor(this.dialog.shadowColor, this.dialog.alphaProgress, this.dialog.viewContent);
        // When idList is set, every listed sticker is updated; otherwise only the dialog's current
        // sticker changes.
        if (this.dialog.idList != null) {
            this.dialog.applyShadowColor(this.dialog.shadowHex, progress);
        } else {
            this.dialog.applyShadowLayer(this.dialog.shadowHex, progress, this.dialog.viewContent);
        }
    }
}
