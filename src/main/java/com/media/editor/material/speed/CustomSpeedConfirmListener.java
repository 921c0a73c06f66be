package com.media.editor.material.speed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.media.editor.util.ToastUtil;

/**
 * Confirm button of the custom duration dialog: a whole number of seconds inside
 * [minDuration, maxDuration] sets the speed and closes the dialog; anything else shows the range
 * tip and keeps the dialog open.
 */
class CustomSpeedConfirmListener implements View.OnClickListener {
    final SpeedDialogFragment fragment;
    final Dialog dialog;
    final EditText editText;
    final String tips;

    CustomSpeedConfirmListener(SpeedDialogFragment fragment, Dialog dialog, EditText editText, String tips) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.editText = editText;
        this.tips = tips;
    }

    @Override
    public void onClick(View v) {
        int duration;
        try {
            duration = Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtil.show(tips);
            return;
        }
        if (duration < fragment.minDuration || duration > fragment.maxDuration) {
            ToastUtil.show(tips);
            return;
        }
        fragment.applyDurationSpeed(duration);
        dialog.dismiss();
    }
}
