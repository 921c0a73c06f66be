/*
 * Sets a drawable resource as the left compound drawable of a TextView, at the drawable's
 * intrinsic size.
 */
package com.media.editor.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Puts an icon on the left of a text.
 */
public class DrawableUtils {
    public static void setCompoundDrawable(Context context, int resId, TextView textView) {
        // A null context, a null view or resource id 0 leave the view unchanged.
        if (context == null || textView == null || resId == 0) {
            return;
        }
        Drawable icon = ContextCompat.getDrawable(context, resId);
        if (icon != null) {
            // setCompoundDrawables uses whatever bounds the drawable already has, so they are set
            // here to the intrinsic size. When the lookup gives null, the left slot is cleared
            // instead.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(icon, null, null, null);
    }
}
