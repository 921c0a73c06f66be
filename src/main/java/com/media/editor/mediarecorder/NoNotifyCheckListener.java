/*
 * Keeps the dialog's no-notify checkbox and its label in step with the checked state. Checked
 * swaps in the selected radio drawable and shows the tip text fully opaque; unchecked restores the
 * plain drawable and dims the text to half alpha.
 */
package com.media.editor.mediarecorder;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.media.editor.R;

class NoNotifyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationPermissionDialog dialog;
    final TextView tipView;

    NoNotifyCheckListener(NotificationPermissionDialog notificationPermissionDialog, TextView textView) {
        this.dialog = notificationPermissionDialog;
        this.tipView = textView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            dialog.noNotifyCheckBox.setBackgroundResource(R.drawable.home_common_radioed);
            tipView.setAlpha(1.0f);
        } else {
            dialog.noNotifyCheckBox.setBackgroundResource(R.drawable.home_common_radio);
            tipView.setAlpha(0.5f);
        }
    }
}
