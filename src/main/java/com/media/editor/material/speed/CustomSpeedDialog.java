package com.media.editor.material.speed;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the custom duration dialog: closes it and keeps the current speed.
 */
class CustomSpeedDialog implements View.OnClickListener {
    final Dialog dialog;

    CustomSpeedDialog(SpeedDialogFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
