/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.TextView;

/** Screen and text helpers of the SDK. */
public class i {

    /**
     * Sets the SDK's digit font on a time or count text. The font file is part of the SDK and is
     * not here, so the text keeps its typeface.
     */
    public static void d(TextView textView) {
    }

    /** Same as {@link #d} for index numbers. */
    public static void e(TextView textView) {
    }

    /** Screen width in pixels. */
    public static int ah(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /** Screen height in pixels. */
    public static int ai(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
