package com.qihoo360.accounts.ui.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * The "please wait" dialog of a request. Its callback hears of cancel, dismiss and of the
 * request running past the time limit; each event is given under all the names the pages use.
 */
public class LoadingDialog extends Dialog {

    /** Time after which a still-shown dialog reports a timeout. */
    private static final long TIMEOUT_MS = 30000L;

    /** Events of a loading dialog; a page overrides those it needs. */
    public interface DialogCallback {
        default void onCancel() {
        }

        default void onCancel(Dialog dialog) {
        }

        default void onDialogCancel(Dialog dialog) {
        }

        default void onDismiss(Dialog dialog) {
        }

        default void onDismissDialog(Dialog dialog) {
        }

        default void onTimeout(Dialog dialog) {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DialogCallback callback;

    public LoadingDialog(Context context, DialogCallback callback) {
        super(context);
        this.callback = callback;
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        setContentView(layout);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (LoadingDialog.this.callback != null) {
                    LoadingDialog.this.callback.onCancel();
                    LoadingDialog.this.callback.onCancel(LoadingDialog.this);
                    LoadingDialog.this.callback.onDialogCancel(LoadingDialog.this);
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                handler.removeCallbacksAndMessages(null);
                if (LoadingDialog.this.callback != null) {
                    LoadingDialog.this.callback.onDismiss(LoadingDialog.this);
                    LoadingDialog.this.callback.onDismissDialog(LoadingDialog.this);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing() && callback != null) {
                    callback.onTimeout(LoadingDialog.this);
                }
            }
        }, TIMEOUT_MS);
    }
}
