package com.qihoo360.accounts.ui.base.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard; the other method names are the same step.
 */
public class KeyboardUtils {

    /** Hides the keyboard of the focused view of the activity (the context when it is one). */
    public static void hideSoftInput(Context context) {
        if (context instanceof Activity) {
            hideSoftInput(context, ((Activity) context).getCurrentFocus());
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context) {
        hideSoftInput(context);
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void hideKeyboardOn(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void hideSoftInputFromView(Context context, View view) {
        hideSoftInput(context, view);
    }
}
