/*
 * Tap handler that calls the dialog's switchTab with false, the counterpart of
 * SoftTabClickListener's true.
 */
package com.media.editor.record;

import android.view.View;

/**
 * Shows the big-eye levels.
 */
class BigEyeTabClickListener implements View.OnClickListener {
    final RecordBeautyDialog dialog;

    BigEyeTabClickListener(RecordBeautyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.switchTab(false);
    }
}
