package com.media.editor.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.media.editor.R;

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
        // The spinner and the loading text that callers set (R.id.loading_text).
        LinearLayout content = new LinearLayout(getContext());
        content.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setId(R.id.loading_text);
        content.addView(text);
        setContentView(content);
        Window window = getWindow();
        if (window != null && topOffset >= 0) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.y = topOffset;
            window.setAttributes(params);
        }
    }
}
