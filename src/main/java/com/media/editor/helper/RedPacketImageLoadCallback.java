/*
 * Image-load callback for the red-packet dialog. A ready drawable is only logged; a failed load
 * closes the dialog via runOnUiThread, which runs at once if already on the UI thread.
 */
package com.media.editor.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;

import com.media.editor.util.ImageLoader;

import common.logger.Logger2;

final class RedPacketImageLoadCallback implements ImageLoader.DrawableCallback {
    final Activity activity;
    final AlertDialog dialog;

    RedPacketImageLoadCallback(Activity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    /**
     * Only logs; the drawable is not applied to any view here.
     */
    public void onDrawableReady(Drawable drawable) {
        Logger2.f("AlertDialogHelper", "showRedPacketAlert onResourceReady");
    }

    public void onLoadFailed() {
        Logger2.f("AlertDialogHelper", "showRedPacketAlert onLoadFailed");
        this.activity.runOnUiThread(new DismissDialogRunnable(this));
    }
}
