/*
 * Opens this app's notification settings, then dismisses the controller's permission dialog. From
 * Android 8.0 it opens the per-app notification page by package extra; below that it opens the app
 * details page by a package: URI. The activity is held weakly, so a click after it has been
 * collected does nothing, not even dismissing the dialog.
 */
package com.media.editor.mediarecorder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Sure button of the notification permission dialog: opens the app's notification settings.
 */
class NotificationSettingsClickListener implements View.OnClickListener {
    final NotificationController controller;
    final WeakReference<Activity> activityRef;

    NotificationSettingsClickListener(NotificationController controller, WeakReference<Activity> activityRef) {
        this.controller = controller;
        this.activityRef = activityRef;
    }

    @Override
    public void onClick(View v) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + activity.getPackageName()));
        }
        // A device with no screen for the intent throws here; the error is only logged and the
        // dialog is still dismissed.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (controller.permissionDialog != null) {
            controller.permissionDialog.dismiss();
        }
    }
}
