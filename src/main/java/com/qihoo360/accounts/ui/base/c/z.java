package com.qihoo360.accounts.ui.base.c;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.tools.ViewBinder;

/**
 * The app's entry to the keyboard helpers: g() opens the keyboard on a field, ar() closes it.
 */
public class z {

    public static void g(Context context, EditText edit) {
        ViewBinder.showKeyboard(context, edit);
    }

    public static void ar(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }
}
