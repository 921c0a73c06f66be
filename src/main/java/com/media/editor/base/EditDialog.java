/*
 * Empty bottom dialog: it inflates the dialog_null layout, anchors its window to the bottom of the
 * screen, stretches it to the display width and applies the AnimaDialogAdd window animation.
 */
package com.media.editor.base;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.media.editor.R;

/**
 * 底部对话框
 */
public class EditDialog extends Dialog {
    public EditDialog(Context context) {
        super(context, R.style.DialogFullTransparentEdit);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_null, null);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Content fills the width and wraps its height; an outside tap or back cancels the dialog.
        setContentView(inflate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialogInit();
    }

    /**
     * Reads the display width through the application context's WindowManager, so a display 1080
     * pixels wide gives a window 1080 pixels wide; the animation style is set before the width.
     */
    private void dialogInit() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
        int i = outMetrics.widthPixels;
        window.setWindowAnimations(R.style.AnimaDialogAdd);
        setDialogWidth(i);
    }

    /**
     * The changed width takes effect only once the attributes are written back with setAttributes.
     */
    private void setDialogWidth(int i) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = i;
        window.setAttributes(attributes);
    }

    @Override
    public void show() {
        super.show();
    }
}
