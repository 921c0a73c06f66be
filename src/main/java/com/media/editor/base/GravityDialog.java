/*
 * A dialog whose window gravity is chosen at construction and which fills its content view with
 * whatever view it is given. dialogInit applies the gravity and then picks the window animation
 * and width from it. Any gravity other than BOTTOM or CENTER gets 90% of the display width and
 * keeps the style's animation.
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
 * The gravity picks both placement and animation. Gravity.BOTTOM slides up at full width, and
 * Gravity.CENTER scales in at the default width.
 */
public class GravityDialog extends Dialog {

    private int mGravity = Gravity.BOTTOM;

    public GravityDialog(Context context, View view) {
        super(context, R.style.DialogFullTransparentSlideUp);
        // Repeats the field default so this constructor always produces a bottom dialog.
        this.mGravity = Gravity.BOTTOM;
        setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dialogInit();
    }

    public GravityDialog(Context context, View view, int gravity) {
        super(context, R.style.DialogFullTransparentSlideUp);
        // mGravity must be set before dialogInit, which reads it.
        this.mGravity = gravity;
        setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dialogInit();
    }

    private void dialogInit() {
        Window window = getWindow();
        window.setGravity(this.mGravity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getContext().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        if (Gravity.BOTTOM == this.mGravity) {
            window.setWindowAnimations(R.style.AnimaDialogSlideUp);
            setDialogWidth(widthPixels);
        } else if (Gravity.CENTER == this.mGravity) {
            window.setWindowAnimations(R.style.AnimaDialogScale);
        } else {
            // Multiplying before dividing keeps integer precision: 1085 px gives 9765 / 10 = 976.
            setDialogWidth((widthPixels * 9) / 10);
        }
    }

    /**
     * The modified attributes take effect only once they are passed back through setAttributes.
     */
    private void setDialogWidth(int width) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = width;
        window.setAttributes(attributes);
    }

}
