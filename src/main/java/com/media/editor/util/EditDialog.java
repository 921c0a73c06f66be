/*
 * Presents a text-entry dialog with title, input field, optional length counter and cancel and
 * sure buttons, and is itself the listener for dismissal, text changes and both button clicks.
 * initView wires those listeners once; callers chain setters such as setTitle, setLimit and
 * setListener, then call showDialog, which also opens the soft keyboard after a short delay
 * through ShowKeyboardTask. The sure button hands the current text to OnConfirmListener without
 * closing the dialog, while cancel or any dismissal hides the keyboard and empties the field so
 * the next showing starts blank. setLimit installs ByteLimitFilter to cap input and turns on the
 * counter that onTextChanged refreshes.
 */
package com.media.editor.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

public class EditDialog implements DialogInterface.OnDismissListener, TextWatcher, View.OnClickListener {
    private Dialog dialog;
    private LinearLayout rootView;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    private TextView titleTv;
    /**
     * Package-private so ShowKeyboardTask can reach it when it runs.
     */
    EditText editText;
    private TextView cancelBtn;
    private TextView sureBtn;

    private TextView limitTv;
    /**
     * Cap in double units, shown as the counter's denominator; it stays 0 until setLimit receives
     * a non-zero value.
     */
    private int limit;

    OnConfirmListener listener;


    public EditDialog(Context context) {
        initView(context);
    }

    public EditDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        initView(context);
    }

    private void initView(Context context) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_edit, null);
        rootView = (LinearLayout) view.findViewById(R.id.root_view);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        params.bottomMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        params.leftMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        params.rightMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        params.weight = context.getResources().getDisplayMetrics().widthPixels;
        rootView.setLayoutParams(params);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = context.getResources().getDisplayMetrics().widthPixels;
        // Centered by default, unlike the other sheets in this package; setBottomGravity moves it
        // to the bottom edge.
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);

        titleTv = (TextView) view.findViewById(R.id.dialog_title);
        limitTv = (TextView) view.findViewById(R.id.text_limit);
        editText = (EditText) view.findViewById(R.id.edit_text);
        cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        sureBtn = (TextView) view.findViewById(R.id.sure_btn);

        dialog.setOnDismissListener(this);
        editText.addTextChangedListener(this);
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    public EditDialog setHintAndInputType(String hint, int inputType) {
        // The input type is applied only together with a non-empty hint, so a null or empty hint
        // leaves both unchanged.
        if (editText != null && hint != null && !hint.isEmpty()) {
            editText.setHint(hint);
            editText.setInputType(inputType);
        }
        return this;
    }

    public EditDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public EditDialog setSureButton(String text, String color) {
        if (sureBtn != null) {
            sureBtn.setText(text);
            if (color != null && !color.isEmpty()) {
                sureBtn.setTextColor(Color.parseColor(color));
            }
        }
        return this;
    }

    public void setBottomGravity() {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    public TextView getTitleView() {
        return titleTv;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (editText != null) {
            ViewUtil.hideKeyboard(editText);
            // Clearing the text also runs onTextChanged, so a visible counter drops back to 0 for
            // the next showing.
            editText.setText("");
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    public EditDialog setTitle(String title) {
        if (titleTv != null && title != null && !title.isEmpty()) {
            titleTv.setText(title);
        }
        return this;
    }

    public EditDialog setHint(String hint) {
        if (editText != null && hint != null && !hint.isEmpty()) {
            editText.setHint(hint);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel_btn) {
            dismiss();
        } else if (id == R.id.sure_btn) {
            // The dialog stays open after confirming; the listener must call dismiss once the
            // input is accepted.
            if (listener != null && editText != null) {
                listener.onConfirm(editText.getText().toString());
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        try {
            // Length is the GB2312 byte count halved and rounded half up, so "abc" gives 3 bytes,
            // 1.5, shown as 2, while two Chinese characters give 4 bytes, also shown as 2.
            byte[] bytes = charSequence.toString().getBytes("gb2312");
            // The counter is refreshed only after setLimit has made it visible.
            if (limitTv != null && limitTv.getVisibility() == View.VISIBLE) {
                float num = bytes.length;
                num = num / 2;
                BigDecimal bigDecimal = new BigDecimal(num);
                float scan = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
                limitTv.setText((int) scan + "/" + limit);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
        // Posted 200 ms later on the main thread so the keyboard is requested after the dialog
        // window has had time to appear and the field can take focus.
        new Handler(Looper.getMainLooper()).postDelayed(new ShowKeyboardTask(this), 200);
    }

    public EditDialog setLimit(int limit) {
        if (limitTv != null) {
            // The counter text is reset and shown even for a limit of 0, but only a non-zero limit
            // is stored and installs the filter, replacing any filters already on the field.
            limitTv.setText("0/" + limit);
            limitTv.setVisibility(View.VISIBLE);
        }
        if (limit != 0) {
            this.limit = limit;
            editText.setFilters(new InputFilter[]{new ByteLimitFilter(this, limit)});
        }
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm(String content);
    }
}
