/*
 * Builds and shows the app's modal dialogs: two centered red-packet dialogs with a custom layout,
 * a network error dialog that cannot be cancelled, and bottom confirm dialogs built on
 * CommonBottomDialog. Each method creates its own dialog and wires its buttons to listener objects
 * that are given the dialog, the caller's callback interface, or both. The caller only supplies
 * the Activity and a listener. The red-packet dialogs are returned to the caller, and the latest
 * bottom dialog is kept in a shared static field.
 */
package com.media.editor.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.scan.MediaBean;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;

import java.util.List;

public class AlertDialogHelper {
    private static final String TAG = "AlertDialogHelper";

    /**
     * Returns null if activity is null or if the shown dialog has no window. In the window case
     * the dialog is already on screen when null comes back. Both share buttons are given the
     * caller's listener, and the cancel button is given the dialog.
     */
    public static AlertDialog showRedPacketDialog(Activity activity, String imageUrl, RedPacketListener listener) {
        if (activity == null) {
            return null;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // show() runs before the window is configured so that the content view and size set below
        // replace what the dialog installs when it is shown.
        dialog.show();
        final Window window = dialog.getWindow();
        if (window == null) {
            return null;
        }

        window.setContentView(R.layout.alert_red_packet);
        // A color of 0 is fully transparent, so only the layout's own drawing shows around the 280
        // by 420 dp box.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);

        int dialogWidth = DensityUtil.dip2px(activity, 280.0F);
        int dialogHeight = DensityUtil.dip2px(activity, 420.0F);

        window.setLayout(dialogWidth, dialogHeight);

        ImageView imageView = (ImageView) window.findViewById(R.id.iv_red_packet_bg);
        ImageLoader.load(activity, imageUrl, imageView, new RedPacketImageLoadCallback(activity, dialog));

        View cancelButton = window.findViewById(R.id.v_red_packet_cancel);
        cancelButton.setOnClickListener(new DismissDialogClickListener(dialog));

        View weChatShareBtn = window.findViewById(R.id.v_red_packet_share_wx);
        weChatShareBtn.setOnClickListener(new RedPacketWeChatClickListener(listener));

        View shareTimeLine = window.findViewById(R.id.v_red_packet_share_wx_timeline);
        shareTimeLine.setOnClickListener(new RedPacketTimelineClickListener(listener));

        // Dismissal, whatever causes it, goes to this wrapper around the caller's listener.
        dialog.setOnDismissListener(new RedPacketDismissListener(listener));

        // The show event is logged only when statistics are not disabled. The empty variant logs a
        // different event name.
        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(activity, "activity_page_show_exist");
        }
        return dialog;
    }

    /**
     * Holds the most recent bottom confirm dialog. Each call to showBottomConfirmDialogWithExtra
     * replaces it, so it only refers to the last one shown.
     */
    static CommonBottomDialog commonBottomDialogUtil;

    /**
     * Callbacks for the two red-packet dialogs. The empty variant wires no share buttons, so there
     * only the dismiss wrapper receives this listener.
     */
    public interface RedPacketListener {
        void onShareWeChat();

        void onShareTimeline();

        void onCancel();

    }

    public interface ConfirmListener {
        void onSure();
        void onCancel();
    }

    public interface MediaSelectListener {
        void onMediaSelected(List<MediaBean> mediaBeanList);
        void onCancel();
    }

    public interface NetworkErrorListener {
        void onRetry();
        void onCancel();
        void onLogout();
    }

    /**
     * Uses the shared bottom confirm dialog with fixed strings for the cancel button, the upload
     * button and the no-Wi-Fi upload prompt.
     */
    public static void showWifiUploadConfirm(Activity activity, ConfirmListener listener) {
        String cancel = ResourceUtil.getString(R.string.cancel);
        String upload = ResourceUtil.getString(R.string.dialog_qr_code5);
        String text = ResourceUtil.getString(R.string.makesure_nowifi_upload);
        showBottomConfirmDialog(activity,cancel,upload,text,listener);
    }

    /**
     * Does nothing when activity is null, and stops after showing the bare dialog if it has no
     * window.
     */
    public static void showNetworkErrorDialog(Activity activity, NetworkErrorListener listener) {
        if (activity == null) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // The dialog is not cancelable, so back presses and outside touches do not close it. Only
        // the three buttons below can act on it, and each is given both the dialog and the
        // listener.
        dialog.setCancelable(false);
        dialog.show();
        final Window window = dialog.getWindow();
        if (window == null) {
            return ;
        }

        window.setContentView(R.layout.platform_network_error_alert);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);

        View retry = window.findViewById(R.id.iv_retry);
        View cancel = window.findViewById(R.id.tv_cancel);
        View logout = window.findViewById(R.id.tv_logout);

        retry.setOnClickListener(new NetworkRetryClickListener(dialog,listener));
        cancel.setOnClickListener(new NetworkCancelClickListener(dialog,listener));
        logout.setOnClickListener(new NetworkLogoutClickListener(dialog,listener));
    }

    public static void showBottomConfirmDialog(Activity activity,String cancel,String sure,String content,ConfirmListener listener) {
        // Same as the extended form, with an empty extra string.
        showBottomConfirmDialogWithExtra(activity, cancel, sure, content, "", listener);
    }

    public static void showBottomConfirmDialogWithExtra(Activity activity, String cancel, String sure, String content, String extra, ConfirmListener listener) {
        if(activity == null)
            return ;

        // The title is fixed to the friendly-tips string, and both buttons wrap the same
        // ConfirmListener.
        commonBottomDialogUtil = new CommonBottomDialog(activity, false)
                .setTitle(ResourceUtil.getString(R.string.friendly_tips)).setContent(content)
                .setSureButton(new BottomConfirmSureListener(listener), sure, "")
                .setCancelButton(new BottomConfirmCancelListener(listener), cancel, "");
        commonBottomDialogUtil.showDialog();
    }

    /**
     * Same setup as showRedPacketDialog but with the empty layout. Only the cancel button is
     * wired, and there are no share buttons.
     */
    public static AlertDialog showEmptyRedPacketDialog(Activity activity, String imageUrl, RedPacketListener listener) {
        if (activity == null) {
            return null;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        final Window window = dialog.getWindow();
        if (window == null) {
            return null;
        }

        window.setContentView(R.layout.alert_red_packet_empty);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);

        int dialogWidth = DensityUtil.dip2px(activity, 280.0F);
        int dialogHeight = DensityUtil.dip2px(activity, 420.0F);

        window.setLayout(dialogWidth, dialogHeight);

        ImageView imageView = (ImageView) window.findViewById(R.id.iv_red_packet_bg);
        ImageLoader.load(activity, imageUrl, imageView, new RedPacketImageLoadCallback(activity, dialog));

        View cancelButton = window.findViewById(R.id.v_red_packet_cancel);
        cancelButton.setOnClickListener(new DismissDialogClickListener(dialog));

        dialog.setOnDismissListener(new RedPacketDismissListener(listener));

        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(activity, "activity_page_show_empty");
        }
        return dialog;
    }
}
