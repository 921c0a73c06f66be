package com.media.editor.record;

import android.view.View;

/**
 * A tap outside the panel keeps the levels and closes the dialog.
 */
class RootClickListener implements View.OnClickListener {
    final RecordBeautyDialog dialog;

    RootClickListener(RecordBeautyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.applyAndDismiss();
    }
}
