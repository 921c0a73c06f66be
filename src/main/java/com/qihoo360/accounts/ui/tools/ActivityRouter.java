package com.qihoo360.accounts.ui.tools;

import android.app.Activity;

import com.qihoo360.accounts.ui.a.DialogAddAccountActivity;
import com.qihoo360.accounts.ui.base.AppViewActivity;

/**
 * Which host shows the account pages: the full-page activity or the dialog one.
 */
public class ActivityRouter {

    public static Class<? extends Activity> resolveActivityClass(boolean fullPage) {
        return fullPage ? AppViewActivity.class : DialogAddAccountActivity.class;
    }
}
