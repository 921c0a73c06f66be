/*
 * Checks a password in one place and reports a failure as a toast, with the text looked up through
 * ResourceUtils and shown by ToastManager. The four other static methods pass their arguments
 * straight through, so changing the rule in checkPassword changes all of them.
 */
package com.qihoo360.accounts.ui.base.tools;

import android.content.Context;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * Checks a password before it is sent: 6 to 20 characters without spaces; a failed check shows
 * why. The several names are one check.
 */
public class PwdValidator {

    public static boolean checkPassword(Context context, String password) {
        // Null fails before any length call. Both bounds are inclusive, so "abcdef" (6 characters)
        // passes, a 21-character string fails, and a single space anywhere fails.
        boolean valid = password != null && password.length() >= 6 && password.length() <= 20
                && !password.contains(" ");
        if (!valid) {
            ToastManager.getInstance().showToast(context,
                    ResourceUtils.getString(context, R.string.qihoo_accounts_login_pwd_error_first));
        }
        return valid;
    }

    public static boolean isPasswordValid(Context context, String password) {
        return checkPassword(context, password);
    }

    public static boolean isValidPassword(Context context, String password) {
        return checkPassword(context, password);
    }

    public static boolean validatePassword(Context context, String password) {
        return checkPassword(context, password);
    }

    public static boolean validateNewPassword(Context context, String password) {
        return checkPassword(context, password);
    }
}
