/*
 * Wraps a bottom-anchored, full-width dialog in which the user types a phone number. The
 * constructor builds the views at once, and showDialog shows them and raises the keyboard after a
 * delay; dismissal hides the keyboard again. Commit checks the text length before handing the text
 * to OnPhoneSubmitListener. The dialog stays open after a submit until dismissDialog is called, as
 * CheckPhoneResultTask does once the server answers.
 */
package com.media.editor.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

/**
 * 用户输入手机号弹窗
 */
public class PhoneInputDialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    /**
     * Package-private so ShowKeyboardTask can raise the keyboard on it.
     */
    EditText phoneEdit;
    private Dialog dialog;
    private LinearLayout rootView;
    private TextView cancelButton;
    private TextView commitButton;
    private Context context;
    /**
     * May stay null; commit then validates the text but does nothing more.
     */
    OnPhoneSubmitListener listener;

    public PhoneInputDialog(Context context) {
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        dialog = new Dialog(context);
        // requestWindowFeature has to be called before setContentView, so it comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_common, null);
        // Not cancelable: back presses and outside taps do not close it, only the cancel button or
        // dismissDialog do.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        phoneEdit = (EditText) view.findViewById(R.id.phone_edit);
        cancelButton = (TextView) view.findViewById(R.id.cancel_btn);
        commitButton = (TextView) view.findViewById(R.id.commit_btn);
        rootView = (LinearLayout) view.findViewById(R.id.root_view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        // 10 dp converted to pixels; at density 3.0 each margin is 30 px.
        layoutParams.bottomMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        layoutParams.leftMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        layoutParams.rightMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        layoutParams.weight = context.getResources().getDisplayMetrics().widthPixels;
        rootView.setLayoutParams(layoutParams);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window spans the full screen width and sits at the bottom; the transparent
        // background lets the layout's own margins show.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // The dialog reports its own dismissal here so onDismiss can hide the keyboard.
        dialog.setOnDismissListener(this);
        cancelButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PhoneInputDialog setListener(OnPhoneSubmitListener listener) {
        this.listener = listener;
        return this;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismissDialog();
                break;
            case R.id.commit_btn:
                String phone = phoneEdit.getText().toString();
                if (phone.isEmpty()) {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.input_phone_num));
                    return;
                } else if (phone.length() < 11) {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.phone_num_not_format));
                    return;
                }

                if (listener != null) {
                    // The text is read again from the field rather than reusing phone, and the
                    // dialog is not dismissed here.
                    listener.onPhoneSubmit(phoneEdit.getText().toString());
                }
                break;
        }
    }

    public interface OnPhoneSubmitListener {
        void onPhoneSubmit(String phone);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard whichever path closed the dialog.
        if (phoneEdit != null) {
            ViewUtil.hideKeyboard(phoneEdit);
        }
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
        //延迟弹起输入法
        new android.os.Handler(Looper.getMainLooper()).postDelayed(new ShowKeyboardTask(this), 200);
    }
}
