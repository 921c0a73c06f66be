/*
 * Keeps one shared instance; show and showErrorToast both forward to showToast, which shows a
 * short toast.
 */
package com.qihoo360.accounts.ui.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows the account pages' short messages; show() and showErrorToast() are other names of
 * showToast().
 */
public class ToastManager {

    private static final ToastManager INSTANCE = new ToastManager();

    public static ToastManager getInstance() {
        return INSTANCE;
    }

    public void showToast(Context context, String message) {
        // A null context, or a null or empty message, shows nothing.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context is used, so the toast is not tied to the calling activity's
        // context.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void show(Context context, String message) {
        showToast(context, message);
    }

    public void showErrorToast(Context context, String message) {
        showToast(context, message);
    }
}
