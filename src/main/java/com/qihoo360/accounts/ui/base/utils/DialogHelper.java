package com.qihoo360.accounts.ui.base.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

/**
 * Asks the user to choose in a dialog: a title, a message and up to two buttons; the listener
 * hears the tapped button's index (0 for the first, 1 for the second) under the name it uses.
 */
public class DialogHelper {

    /** Told which button (by index) was tapped. */
    public interface ConfirmDialogListener {
        void onClick(Dialog dialog, int index);
    }

    private static final DialogHelper INSTANCE = new DialogHelper();

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    private static void tell(Object listener, Dialog dialog, int index) {
        if (listener instanceof DialogButtonListener) {
            DialogButtonListener l = (DialogButtonListener) listener;
            l.onClick(dialog, index);
            l.onButtonClick(dialog, index);
            l.onDialogButtonClick(dialog, index);
        }
        if (listener instanceof ConfirmDialogListener) {
            ((ConfirmDialogListener) listener).onClick(dialog, index);
        }
    }

    /** Shows the dialog; a null title or button text leaves that part out. */
    public Dialog showConfirmDialog(Context context, String title, String message, final Object listener,
                                    String first, String second) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        final Dialog[] shown = new Dialog[1];
        if (first != null) {
            builder.setPositiveButton(first, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    tell(listener, shown[0], 0);
                }
            });
        }
        if (second != null) {
            builder.setNegativeButton(second, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    tell(listener, shown[0], 1);
                }
            });
        }
        shown[0] = builder.create();
        shown[0].show();
        return shown[0];
    }

    public Dialog showDialog(Context context, String title, String message, Object listener,
                             String first, String second) {
        return showConfirmDialog(context, title, message, listener, first, second);
    }

    /** A dialog without a title. */
    public Dialog show(Context context, String message, Object listener, String first, String second) {
        return showConfirmDialog(context, null, message, listener, first, second);
    }

    /** A titled question: the first button runs the action, the second only closes. */
    public Dialog showTitleDialog(Context context, String title, final Runnable action, String first, String second) {
        return showConfirmDialog(context, title, null, new ConfirmDialogListener() {
            @Override
            public void onClick(Dialog dialog, int index) {
                dialog.dismiss();
                if (index == 0 && action != null) {
                    action.run();
                }
            }
        }, first, second);
    }
}
