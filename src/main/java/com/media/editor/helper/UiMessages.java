/*
 * Static helpers that show toasts to the user. Helpers that may be called off the main thread wrap
 * the toast in a small Runnable and post it through Activity.runOnUiThread. Most return early on a
 * null context, and their fixed texts come from string resources through ResourceUtil.
 */
package com.media.editor.helper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.media.editor.R;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

/**
 * UI 提示消息集中类
 */
public class UiMessages {

    /** 在主线程提示上传失败 */
    public static void postUploadFail(final Activity activity) {
        if (activity == null) return;
        activity.runOnUiThread(new UploadFailRunnable());
    }

    public static void showLoginPrompt(Activity activity) {
        // Goes through showMessage, so the prompt is posted to the UI thread and skipped when the
        // activity is null.
        showMessage(activity, ResourceUtil.getString(R.string.please_login));
    }

    public static void showToast(Context activity, String msg) {
        ToastUtil.show(msg);
    }

    public static void showToastAboveBottom(Context activity, String msg) {
        Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        // Places the toast 100 dp above the bottom edge, converted to pixels for the given
        // context.
        toast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dip2px(activity, 100.0F));
        toast.show();
    }

    public static void showNetDisconnect() {
        ToastUtil.show(ResourceUtil.getString(R.string.maybe_net_disconnect));
    }

    public static void showNetDisconnectIfOffline(Context activity) {
        // Only an Activity works here, since posting needs runOnUiThread; a plain Context shows
        // nothing.
        if (activity == null || !(activity instanceof Activity)) return;
        // The toast appears only when NetworkUtil reports no connection.
        if (!NetworkUtil.isConnected(activity)) {
            ((Activity) activity).runOnUiThread(new NetDisconnectRunnable());
        }
    }

    public static void showCanceledDownload(Context context) {
        if (context == null) return;
        ToastUtil.show(ResourceUtil.getString(R.string.canceled_download));
    }

    public static void showVideoNotSupported(Context context) {
        if (context == null) return;
        showToast(context, ResourceUtil.getString(R.string.video_not_supported));
    }

    public static void showShareFailAppNotInstalled(Context context) {
        if (context == null) return;
        // A non-Activity context shows nothing.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new ShareFailRunnable());
        }
    }

    public static void showMaxCountFailed(Context activity) {
        if (activity == null) return;
        showToast(activity, ResourceUtil.getString(R.string.failMaxedCount));
    }

    public static void showMax4KFailed(Context activity) {
        if (activity == null) return;
        showToast(activity, ResourceUtil.getString(R.string.failMaxed4K));
    }

    public static void showMessage(Activity activity, String msg) {
        if (activity == null) return;
        // Posting lets callers on worker threads show a toast; the caller's text is passed on
        // unchanged.
        activity.runOnUiThread(new ShowToastRunnable(msg));
    }
}
