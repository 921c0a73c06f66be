/*
 * Reacts to the shadow size seek bar by re-applying the cached shadow colour with the new
 * progress, either to every listed sticker or to the dialog's own view.
 */
package com.media.editor.material.fragment;

import android.text.TextUtils;
import android.widget.SeekBar;

class ProjectionSizeSeekListener implements com.media.editor.material.helper.FocusLevelSeekHelper.ProgressChangeListener {
    final FragmentDialogFontProjection dialog;

    ProjectionSizeSeekListener(FragmentDialogFontProjection fragmentDialogFontProjection) {
        this.dialog = fragmentDialogFontProjection;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The colour is rebuilt only when no cached value exists yet, so a size change keeps
        // whatever alpha and colour were last composed.
        if (TextUtils.isEmpty(this.dialog.shadowHex)) {
            this.dialog.shadowHex = this.dialog.buildShadowColor(this.dialog.shadowColor, this.dialog.alphaProgress, this.dialog.viewContent);
        }
        if (this.dialog.idList != null) {
            this.dialog.applyShadowColor(this.dialog.shadowHex, progress);
        } else {
            this.dialog.applyShadowLayer(this.dialog.shadowHex, progress, this.dialog.viewContent);
        }
    }
}
