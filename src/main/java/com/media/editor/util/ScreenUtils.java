package com.media.editor.util;

import android.view.View;
import android.widget.TextView;

/**
 * Screen sizes (from ScreenUtil) plus the measured size of views not yet laid out.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return ScreenUtil.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtil.getScreenHeight();
    }

    /** Height the view wants when measured without limits. */
    public static int getViewHeight(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    public static void setBold(TextView textView, boolean bold) {
        textView.getPaint().setFakeBoldText(bold);
        textView.invalidate();
    }
}
