/*
 * Reads strings and colours through the Context's Resources; getColor uses the deprecated call
 * without a theme, hence the suppression.
 */
package com.qihoo360.accounts.ui.base.res;

import android.content.Context;

/**
 * Strings and colours of the account pages' resources.
 */
public class ResourceUtils {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId);
    }
}
