package com.media.editor.util;

import android.app.Activity;

import com.solradex.wukongtv.account.UserManager;

/**
 * Whether the signed-in user must bind a phone number before posting.
 */
public class BindPhoneUtil {
    /** True for a signed-in account that has no bound phone number. */
    public static boolean isNeedBindPhoneNum(Activity activity) {
        UserManager user = UserManager.getInstance(activity);
        return user.isLoggedIn() && android.text.TextUtils.isEmpty(user.getPhone());
    }
}
