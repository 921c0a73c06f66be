package com.qihoo360.accounts.ui.base.a;

import android.content.Context;

import com.qihoo360.accounts.ui.base.res.ResourceUtils;

/**
 * The app's entry to ResourceUtils: aY() is getString().
 */
public class n {

    public static String aY(Context context, int resId) {
        return ResourceUtils.getString(context, resId);
    }
}
