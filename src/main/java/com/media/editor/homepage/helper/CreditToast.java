package com.media.editor.homepage.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.media.editor.R;

/**
 * Toast of a credit change or consumption: a title (e.g. what was consumed) over the amount. An
 * empty title keeps the layout's text.
 */
public class CreditToast {

    public static void show(Context context, String title, String value, int duration) {
        if (context == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_credit_alert, null);
        TextView titleView = view.findViewById(R.id.tvTitle);
        TextView valueView = view.findViewById(R.id.tvCredit);
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (valueView != null) {
            valueView.setText(value);
        }
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
