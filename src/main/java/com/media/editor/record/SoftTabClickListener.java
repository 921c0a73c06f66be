/*
 * Tap handler that calls the dialog's switchTab with true, the counterpart of
 * BigEyeTabClickListener's false.
 */
package com.media.editor.record;

import android.view.View;

/**
 * Shows the skin-smoothing levels.
 */
class SoftTabClickListener implements View.OnClickListener {
    final RecordBeautyDialog dialog;

    SoftTabClickListener(RecordBeautyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.switchTab(true);
    }
}
