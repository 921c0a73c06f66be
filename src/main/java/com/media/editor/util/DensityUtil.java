/*
 * Each method forwards unchanged to ScreenUtil, so the density math and rounding live there.
 * dip2px, dp2px, dpToPx, dipToPx and toPixels are five names for ScreenUtil.dipConvertPx, px2dip
 * maps to pxConvertDip, and the three screen-size calls map one to one.
 */
package com.media.editor.util;

import android.content.Context;

/**
 * dp/px conversion and screen sizes; the same as ScreenUtil, under the name many callers use.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dip) {
        return ScreenUtil.dipConvertPx(context, dip);
    }

    public static int dp2px(Context context, float dp) {
        return ScreenUtil.dipConvertPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return ScreenUtil.dipConvertPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return ScreenUtil.dipConvertPx(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return ScreenUtil.dipConvertPx(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return ScreenUtil.pxConvertDip(context, px);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }

    /**
     * Returns ScreenUtil.getScreenSize's array as is; its layout is defined there.
     */
    public static int[] getScreenSize(Context context) {
        return ScreenUtil.getScreenSize(context);
    }
}
