/*
 * Dismisses a dialog only when it is showing, and prints and swallows any exception that dismiss
 * throws. The context overload first skips the call when that context is a finishing Activity,
 * then delegates; the other names forward to one of the two.
 */
package com.qihoo360.accounts.ui.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Closes the account pages' dialogs; the other method names are the same step. A dialog of a
 * finishing activity is left to the activity.
 */
public class DialogUtils {

    public static void closeDialog(Dialog dialog) {
        // A null or already hidden dialog does nothing, so calling this twice is harmless.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeDialog(Context context, Dialog dialog) {
        // A context that is not an Activity, such as the application context, never skips the
        // dismiss.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        closeDialog(dialog);
    }

    public static void dismiss(Dialog dialog) {
        closeDialog(dialog);
    }

    public static void dismiss(Context context, Dialog dialog) {
        closeDialog(context, dialog);
    }

    public static void dismissDialog(Context context, Dialog dialog) {
        closeDialog(context, dialog);
    }

    public static void destroyDialog(Dialog dialog) {
        closeDialog(dialog);
    }

    public static void release(Dialog dialog) {
        closeDialog(dialog);
    }

    public static void releaseDialog(Dialog dialog) {
        closeDialog(dialog);
    }
}
