/*
 * Shows a centered toast built from a custom layout, with a tip line and a +N credit line.
 */
package com.media.editor.homepage.credit;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.media.editor.R;

//使用自定义布局显示积分提示的toast
public class CreditToast {
    public interface PreDismissListener {
        void preDismiss();
    }

    private PreDismissListener dismissListener;

    /**
     * A blank tip or a value of 0 or less leaves the layout's own text in place. The listener is
     * called at once, before the toast is shown. toastDuration goes straight to Toast.setDuration,
     * which takes LENGTH_SHORT or LENGTH_LONG.
     */
    public static void showCreditAlert(Context context, String tip, int creditValue, int toastDuration, PreDismissListener listener) {
        if (context == null) {
            return;
        }
        Toast toast = new Toast(context);
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View view = mLayoutInflater.inflate(R.layout.dialog_credit_alert, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvCredit = view.findViewById(R.id.tvCredit);
        if (!TextUtils.isEmpty(tip)) {
            tvTitle.setText(tip);
        }
        if (creditValue > 0) {
            tvCredit.setText("+" + creditValue);
        }
        if (null != listener) {
            listener.preDismiss();
        }

        toast.setView(view);
        toast.setDuration(toastDuration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Stores a listener on the instance, while the static showCreditAlert uses only its own
     * listener argument.
     */
    public void setPreDismissListener(PreDismissListener listener) {
        dismissListener = listener;
    }

}
