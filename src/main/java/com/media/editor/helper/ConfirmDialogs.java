package com.media.editor.helper;

import androidx.fragment.app.FragmentActivity;

import com.media.editor.R;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.ResourceUtil;

/**
 * Bottom confirm dialogs whose confirm button runs a Callback.
 */
public class ConfirmDialogs {

    /** Runs when the user confirms. */
    public interface Callback {
        void done();
    }

    /** message with a cancel and a confirm button. */
    public static void show(FragmentActivity activity, String cancelText, String confirmText, String message, Callback callback) {
        show(activity, true, cancelText, confirmText, message, callback);
    }

    private static void show(FragmentActivity activity, boolean cancelable, String cancelText, String confirmText,
                             String message, Callback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new CommonBottomDialog(activity, cancelable)
                .setMessage(message)
                .setNegativeButton(null, cancelText, "")
                .setPositiveButton(v -> {
                    if (callback != null) {
                        callback.done();
                    }
                }, confirmText, "#0079ff")
                .showDialog();
    }

    /** Asks the user to log in; confirm goes on to the login. cancelable lets back close it. */
    public static void showLoginTip(boolean cancelable, FragmentActivity activity, Callback callback) {
        show(activity, cancelable, ResourceUtil.getString(R.string.cancel), ResourceUtil.getString(R.string.login),
                ResourceUtil.getString(R.string.please_login), callback);
    }

    /** Warns that the upload uses mobile data; confirm goes on with it. */
    public static void showNonWifiTip(FragmentActivity activity, Callback callback) {
        show(activity, ResourceUtil.getString(R.string.cancel), ResourceUtil.getString(R.string.confirm),
                ResourceUtil.getString(R.string.makesure_nowifi_upload), callback);
    }
}
