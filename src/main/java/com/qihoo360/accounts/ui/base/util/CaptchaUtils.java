package com.qihoo360.accounts.ui.base.util;

import android.content.Context;

/**
 * The input checks under the name the code and captcha pages use; see InputValidator.
 */
public class CaptchaUtils extends InputValidator {

    /** The code pages' check of the code sent to an email (not of the address). */
    public static boolean validateEmail(Context context, String code) {
        return checkEmailCode(context, code);
    }
}
