/*
 * Dismisses the owning notification permission dialog on click; the dialog attaches it to its
 * cancel button.
 */
package com.media.editor.mediarecorder;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final NotificationPermissionDialog dialog;

    CancelClickListener(NotificationPermissionDialog notificationPermissionDialog) {
        this.dialog = notificationPermissionDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
