package com.media.editor.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

/**
 * A bare spinner dialog; with a top offset it sits that many pixels below the top of the screen
 * instead of in the middle.
 */
public class CustomProgressDialog extends ProgressDialog {
    private final int topOffset;

    public CustomProgressDialog(Context context, int theme) {
        this(context, theme, -1);
    }

    public CustomProgressDialog(Context context, int theme, int topOffset) {
        super(context, theme);
        this.topOffset = topOffset;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
        Window window = getWindow();
        if (window != null && topOffset >= 0) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.y = topOffset;
            window.setAttributes(params);
        }
    }
}
