package com.media.editor.view.immersive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.media.editor.util.ScreenUtil;

/**
 * Fills the status bar's height at the top of an immersive window, so the content below starts
 * under the status bar. It takes no height until a window is set.
 */
public class ImmersiveView extends View {
    private Window window;

    public ImmersiveView(Context context) {
        super(context);
    }

    public ImmersiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lets the window draw under a translucent status bar and reserves the bar's height. */
    public void setWindow(Window window) {
        this.window = window;
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = window == null ? 0 : ScreenUtil.getStatusBarHeight(getContext());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
