/*
 * Lets a tap anywhere on the dialog's no-notify row flip its checkbox, which then fires
 * NoNotifyCheckListener to restyle it.
 */
package com.media.editor.mediarecorder;

import android.view.View;

class NoNotifyClickListener implements View.OnClickListener {
    final NotificationPermissionDialog dialog;

    NoNotifyClickListener(NotificationPermissionDialog notificationPermissionDialog) {
        this.dialog = notificationPermissionDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.toggleCheckBox(dialog.noNotifyCheckBox);
    }
}
