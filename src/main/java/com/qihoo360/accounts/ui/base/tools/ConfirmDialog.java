package com.qihoo360.accounts.ui.base.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;

/**
 * Asks the user to confirm after a request ended with an error that needs a step of theirs (for
 * example verifying the account); the listener hears the tapped button by its id
 * (qihoo_accounts_dialog_ok or qihoo_accounts_dialog_cancel).
 */
public class ConfirmDialog {

    /** Told which button (by view id) was tapped. */
    public interface ConfirmDialogListener {
        void onDialogClick(Dialog dialog, int buttonId);
    }

    private static final ConfirmDialog INSTANCE = new ConfirmDialog();

    public static ConfirmDialog getInstance() {
        return INSTANCE;
    }

    public Dialog show(Context context, final ConfirmDialogListener listener, int requestCode, int errorType,
                       int errorCode, CharSequence message) {
        CharSequence text = TextUtils.isEmpty(message)
                ? ErrorMessages.getErrorMessage(context, errorType, errorCode, "") : message;
        final Dialog[] shown = new Dialog[1];
        shown[0] = new AlertDialog.Builder(context).setMessage(text)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onDialogClick(shown[0], R.id.qihoo_accounts_dialog_ok);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onDialogClick(shown[0], R.id.qihoo_accounts_dialog_cancel);
                        }
                    }
                })
                .create();
        shown[0].show();
        return shown[0];
    }
}
