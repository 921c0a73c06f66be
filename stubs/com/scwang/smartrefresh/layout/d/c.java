// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served), minified name kept:
// DensityUtil.
package com.scwang.smartrefresh.layout.d;

import android.content.res.Resources;

/** Converts dp to pixels with the system display density. */
public class c {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
