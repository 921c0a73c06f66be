package com.media.editor.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.media.editor.R;

/**
 * A plain dialog holding the given view, placed by the given gravity.
 */
public class CenterDialog extends Dialog {

    public CenterDialog(Context context, View content, int gravity) {
        super(context, R.style.CustomDialog);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }
}
