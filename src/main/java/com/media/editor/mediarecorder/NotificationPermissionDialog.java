/*
 * Bottom-anchored dialog with cancel and confirm buttons and a no-notify checkbox, built in full
 * in the constructor. If the activity reference is null or cleared, no dialog is built, and
 * dismiss, showDialog and setSureClickListener quietly do nothing. The confirm action comes from
 * the caller through setSureClickListener. On every dismissal the checkbox state is saved,
 * inverted, under KEY_ASKFOR_NOTIFICATION_NEW.
 */
package com.media.editor.mediarecorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.PreferenceUtil;

import java.lang.ref.WeakReference;

public class NotificationPermissionDialog implements DialogInterface.OnDismissListener {
    private Dialog dialog;
    private LinearLayout rootView;
    private TextView sureBtn;
    /**
     * Package-private so NoNotifyCheckListener and NoNotifyClickListener can reach it; it stays
     * null if the layout lacks the view.
     */
    CheckBox noNotifyCheckBox;

    public NotificationPermissionDialog(WeakReference<Activity> activityWeakReference) {
        initView(activityWeakReference);
    }

    final void toggleCheckBox(CheckBox checkBox) {
        checkBox.setChecked(!checkBox.isChecked());
    }

    private void initView(WeakReference<Activity> activityWeakReference) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            return;
        }
        dialog = new Dialog(activityWeakReference.get(), R.style.ActionSheetDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 得到加载view
        View view = LayoutInflater.from(activityWeakReference.get()).inflate(R.layout.dialog_notification_permission, null);
        rootView = (LinearLayout) view.findViewById(R.id.root_view);
        dialog.setContentView(view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        // Bottom, left and right margins are 10 dp converted with the screen density, for example
        // 30 px at density 3.
        params.bottomMargin = (int) (10 * activityWeakReference.get().getResources().getDisplayMetrics().density);
        params.leftMargin = (int) (10 * activityWeakReference.get().getResources().getDisplayMetrics().density);
        params.rightMargin = (int) (10 * activityWeakReference.get().getResources().getDisplayMetrics().density);
        params.weight = activityWeakReference.get().getResources().getDisplayMetrics().widthPixels;
        rootView.setLayoutParams(params);
        //获取dialog窗口对象
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is pinned to the bottom and spans the full screen width in pixels.
        lp.gravity = Gravity.BOTTOM;
        lp.width = activityWeakReference.get().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);

        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        sureBtn = (TextView) view.findViewById(R.id.sure_btn);
        cancelBtn.setOnClickListener(new CancelClickListener(this));
        // The dialog is its own dismiss listener, so onDismiss runs however the dialog closes,
        // including through CancelClickListener.
        dialog.setOnDismissListener(this);
        LinearLayout noNotifyLayout = (LinearLayout) view.findViewById(R.id.no_notify_layout);
        noNotifyCheckBox = (CheckBox) view.findViewById(R.id.no_notify_check_box);
        TextView noNotifyTv = (TextView) view.findViewById(R.id.no_notify_tv);
        // These null checks let a layout without the no-notify row still work; in that case
        // onDismiss stores nothing.
        if (noNotifyLayout != null) {
            noNotifyLayout.setOnClickListener(new NoNotifyClickListener(this));
        }
        if (noNotifyCheckBox != null) {
            noNotifyCheckBox.setOnCheckedChangeListener(new NoNotifyCheckListener(this, noNotifyTv));
        }
    }

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    public NotificationPermissionDialog setSureClickListener(View.OnClickListener listener) {
        if (sureBtn != null) {
            sureBtn.setOnClickListener(listener);
        }
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stores the inverse of the checkbox: unchecked saves true and checked saves false.
        if (noNotifyCheckBox != null) {
            PreferenceUtil.putPreference(MediaApplication.getContext(),
                "KEY_ASKFOR_NOTIFICATION_NEW",
                !(noNotifyCheckBox.isChecked()));
        }
    }

    public void showDialog() {
        if(dialog != null) {
            dialog.show();
        }
    }
}
