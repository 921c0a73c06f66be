/*
 * Keeps at most one progress dialog in a static field. Both methods are static synchronized, so
 * they lock the class, and a show and a dismiss from different threads do not interleave.
 */
package com.zenvoria.someapp.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The one "please wait" dialog of the sign-in pages: showDialog replaces any shown one,
 * dismissDialog closes it.
 */
public class LoadingDialog {

    private static Dialog dialog;

    public static synchronized void showDialog(Context context, String message) {
        // Closing the old dialog first keeps one dialog at a time: a second showDialog replaces
        // the first instead of stacking on it.
        dismissDialog();
        Dialog d = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            layout.addView(text);
        }
        d.setContentView(layout);
        // Back and outside taps cannot close it; only dismissDialog does.
        d.setCancelable(false);
        d.show();
        dialog = d;
    }

    public static synchronized void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}
