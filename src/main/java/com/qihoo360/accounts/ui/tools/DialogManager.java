package com.qihoo360.accounts.ui.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.tools.ConfirmDialog;
import com.qihoo360.accounts.ui.view.AuthLoginDialog;
import com.qihoo360.accounts.ui.view.CommonPromptDialog;
import com.qihoo360.accounts.ui.view.LicensePromptDialog;

/**
 * Shows the account pages' in-page dialogs over a container, by name: the other-login-ways
 * dialog and the licence prompt. A dialog is a view added on top of the container's children.
 * It also shows the sign-in's error dialogs (window dialogs with OK and cancel).
 */
public class DialogManager {

    /** Told which button of an error dialog was pressed, by the button's id. */
    public interface ButtonClickListener {
        void onButtonClick(Dialog dialog, int buttonId);
    }

    /** An in-page dialog: its view, the container it is shown in and the page it belongs to. */
    public abstract static class DialogView {
        public BaseViewFragment fragment;
        public ViewGroup containerView;
        public View mRootView;
        public Bundle mBundle;
        public String dialogKey;

        protected abstract View createView(ViewGroup container);
    }

    private static final DialogManager INSTANCE = new DialogManager();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /** Shows the dialog of that name over the container; null for a name no dialog has. */
    public DialogView show(BaseViewFragment fragment, ViewGroup container, String key, Bundle args) {
        DialogView dialog;
        if ("qihoo_account_other_login_dialog_view".equals(key)) {
            dialog = new AuthLoginDialog();
        } else if ("qihoo_account_license_prompt_view".equals(key)) {
            dialog = new LicensePromptDialog();
        } else {
            return null;
        }
        dismiss(container, key);
        dialog.fragment = fragment;
        dialog.containerView = container;
        dialog.mBundle = args == null ? new Bundle() : args;
        dialog.dialogKey = key;
        dialog.mRootView = dialog.createView(container);
        dialog.mRootView.setTag(key);
        container.addView(dialog.mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    public DialogView showDialog(BaseViewFragment fragment, ViewGroup container, String key, Bundle args) {
        return show(fragment, container, key, args);
    }

    /** Removes the dialog of that name from the container. */
    public void dismiss(ViewGroup container, String key) {
        if (container == null) {
            return;
        }
        View shown = container.findViewWithTag(key);
        if (shown != null && shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
    }

    public void closeDialog(ViewGroup container, String key) {
        dismiss(container, key);
    }

    /** Removes the dialog of that name from anywhere in the page's window. */
    public void dismiss(BaseViewFragment fragment, String key) {
        if (fragment.getHostActivity() != null) {
            dismiss((ViewGroup) fragment.getHostActivity().getWindow().getDecorView(), key);
        }
    }

    public void closeDialog(BaseViewFragment fragment, String key) {
        dismiss(fragment, key);
    }

    public void dismiss(String key, CommonPromptDialog dialog) {
        dismiss(dialog.containerView, key);
    }

    public void closeDialog(BaseViewFragment fragment, DialogView dialog) {
        dismiss(dialog.containerView, dialog.dialogKey);
    }

    /**
     * Shows the server's error (type and code, with its message) in a dialog with OK and cancel;
     * the listener hears R.id.qihoo_accounts_dialog_ok or R.id.qihoo_accounts_dialog_cancel.
     */
    public Dialog showDialog(Context context, final ButtonClickListener listener, int style, int errorType,
                             int errorCode, String message) {
        return ConfirmDialog.getInstance().show(context, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onDialogClick(Dialog dialog, int buttonId) {
                if (listener != null) {
                    listener.onButtonClick(dialog, buttonId);
                }
            }
        }, style, errorType, errorCode, message);
    }
}
