/*
 * Shows a centered, non-cancelable confirmation dialog with title, message, sure and cancel
 * buttons and an optional checkbox row, choosing a light or dark layout at construction. Callers
 * configure it through setters, several of which return the instance for chaining, then call
 * showDialog and later read isChecked for the checkbox state. Back presses and outside touches do
 * not close it, so the button listeners must call dismiss themselves.
 */
package com.media.editor.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.media.editor.R;

public class CheckDialog {
    private TextView titleTv;
    private TextView contentTv;
    private TextView cancelBtn;
    private TextView sureBtn;
    private LinearLayout checkboxLayout;
    private CheckBox checkBox;
    private TextView checkboxText;
    private Dialog dialog;
    /**
     * Read only in initView to pick the layout, so changing it after construction has no effect.
     */
    private boolean darkTheme = false;

    public CheckDialog(Context context) {
        initView(context);
    }

    public CheckDialog(Context context, boolean darkTheme) {
        this.darkTheme = darkTheme;
        initView(context);
    }

    private void initView(Context context) {
        dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(darkTheme ? R.layout.dialog_commen_dark : R.layout.dialog_commen, null);
        titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        contentTv = (TextView) view.findViewById(R.id.dialog_content_tv);
        sureBtn = (TextView) view.findViewById(R.id.dialog_sure_tv);
        cancelBtn = (TextView) view.findViewById(R.id.dialog_cancel_tv);
        checkboxLayout = view.findViewById(R.id.llCheckbox);
        checkBox = view.findViewById(R.id.cb);
        checkboxText = view.findViewById(R.id.tvCbContent);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // A transparent window background lets only the inflated layout's own background show, not
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Fixed width of 300 dp in pixels, for example 900 px at density 3.0.
        wl.width = (int) (300 * context.getResources().getDisplayMetrics().density);
        window.setAttributes(wl);
    }

    public CheckDialog centerContent() {
        if (contentTv != null) {
            contentTv.setGravity(Gravity.CENTER);
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public CheckDialog setSureButton(String text, View.OnClickListener listener) {
        if (sureBtn != null) {
            sureBtn.setText(text);
            // The listener is set even when null, which clears any earlier click handler on this
            // button.
            sureBtn.setOnClickListener(listener);
        }
        return this;
    }

    public CheckDialog setCancelButton(String text, View.OnClickListener listener) {
        if (cancelBtn != null) {
            cancelBtn.setText(text);
            cancelBtn.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Returns false when no checkbox view was found, so an absent checkbox reads as unchecked.
     */
    public boolean isChecked() {
        if (checkBox != null) {
            return checkBox.isChecked();
        }
        return false;
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public CheckDialog setTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public CheckDialog setContent(String content) {
        if (contentTv != null) {
            contentTv.setText(content);
        }
        return this;
    }

    public void setCheckboxText(String text) {
        if (checkboxText != null) {
            checkboxText.setText(text);
        }
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE, passed through unchanged.
     */
    public void setContentVisibility(int visibility) {
        if (contentTv != null) {
            contentTv.setVisibility(visibility);
        }
    }

    public void setCheckboxVisibility(int visibility) {
        if (checkboxLayout != null) {
            checkboxLayout.setVisibility(visibility);
        }
    }
}
