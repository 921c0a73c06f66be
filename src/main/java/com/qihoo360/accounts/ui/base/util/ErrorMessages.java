package com.qihoo360.accounts.ui.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;

/**
 * The text shown for a failed account request, and which failures leave a shown captcha valid.
 * Codes from 10000 up (and negative ones) are the client's own: the request never reached the
 * server, so the captcha sent with it was not used up. Every other code is the server's answer,
 * after which a new captcha is needed.
 */
public class ErrorMessages {

    /** First code of the client's own errors (network, bad answer). */
    public static final int CLIENT_ERROR_BASE = 10000;

    /** The server's text when it gave one, else the generic network error text. */
    public static String getErrorMessage(Context context, int errorType, int errorCode, String message) {
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return ResourceUtils.getString(context, R.string.qihoo_accounts_dialog_error_http_error);
    }

    public static String getMessage(Context context, int errorType, int errorCode, String message) {
        return getErrorMessage(context, errorType, errorCode, message);
    }

    public static String buildMessage(Context context, int errorType, int errorCode, String message) {
        return getErrorMessage(context, errorType, errorCode, message);
    }

    /** True when the request did not reach the server, so a shown captcha stays valid. */
    public static boolean shouldKeepCaptcha(int errorCode) {
        return errorCode < 0 || errorCode >= CLIENT_ERROR_BASE;
    }

    public static boolean needsCaptcha(int errorCode) {
        return shouldKeepCaptcha(errorCode);
    }

    public static boolean isCaptchaError(int errorCode) {
        return shouldKeepCaptcha(errorCode);
    }

    public static boolean handleErrorCode(int errorCode) {
        return shouldKeepCaptcha(errorCode);
    }

    public static boolean isSpecialErrorCode(int errorCode) {
        return shouldKeepCaptcha(errorCode);
    }

    public static boolean isRetryableError(int errorCode) {
        return shouldKeepCaptcha(errorCode);
    }

    public static boolean isCommonError(int errorCode) {
        return shouldKeepCaptcha(errorCode);
    }
}
