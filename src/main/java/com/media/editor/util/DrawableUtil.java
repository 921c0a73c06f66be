/*
 * Three thin pass-throughs: getDrawable and removeGlobalLayoutListener call ViewUtil, and
 * setBackground calls View.setBackground directly.
 */
package com.media.editor.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.media.editor.Course.ViewUtil;

/**
 * Drawable and layout-listener helpers; the same calls as ViewUtil's.
 */
public class DrawableUtil {

    public static Drawable getDrawable(Resources res, int id) {
        return ViewUtil.getDrawable(res, id);
    }

    /**
     * A null drawable removes the view's background.
     */
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void removeGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        ViewUtil.removeGlobalLayoutListener(observer, listener);
    }
}
