/*
 * Each check tests the input against a regular expression or for emptiness. On failure it shows a
 * localized toast through fail and answers false; a pass shows nothing. The alias methods forward
 * their arguments unchanged, and the phone forms without a country code pass null for it.
 * CaptchaUtils extends this class, so these checks are also reached under its name.
 */
package com.qihoo360.accounts.ui.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;

import java.util.regex.Pattern;

/**
 * Checks what the user typed before a request is sent; a failed check shows why and answers
 * false. The several names of each check are one step.
 */
public class InputValidator {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * The pattern is anchored, so any space or punctuation rejects the answer: "ab12" passes and
     * "ab-12" fails.
     */
    private static final Pattern CAPTCHA = Pattern.compile("^[0-9A-Za-z]{4,8}$");
    /**
     * Only digits are allowed: "12345" passes and a 9-digit code fails.
     */
    private static final Pattern SMS_CODE = Pattern.compile("^[0-9]{4,8}$");

    /**
     * Always answers false, so callers can write valid || fail(...) and the toast appears only
     * when valid is false.
     */
    private static boolean fail(Context context, int messageId) {
        ToastManager.getInstance().showToast(context, ResourceUtils.getString(context, messageId));
        return false;
    }

    /**
     * The number must match the country's pattern (any digits when it has none); the country
     * code itself is not part of the number.
     */
    public static boolean isValidPhone(Context context, String phone, String countryCode, String pattern) {
        // A null or empty number fails before any matching. With no pattern the number needs 5 to
        // 15 digits, so "12345" passes and "+8613800001234" fails because of the plus. countryCode
        // plays no part in the result.
        boolean valid = !TextUtils.isEmpty(phone)
                && (TextUtils.isEmpty(pattern) ? phone.matches("^[0-9]{5,15}$") : phone.matches(pattern));
        return valid || fail(context, R.string.qihoo_accounts_findpwd_valid_phone);
    }

    public static boolean isValidPhone(Context context, String phone, String pattern) {
        return isValidPhone(context, phone, null, pattern);
    }

    public static boolean isPhoneValid(Context context, String phone, String countryCode, String pattern) {
        return isValidPhone(context, phone, countryCode, pattern);
    }

    public static boolean isPhoneNumberValid(Context context, String phone, String countryCode, String pattern) {
        return isValidPhone(context, phone, countryCode, pattern);
    }

    public static boolean isPhoneNumberValid(Context context, String phone, String pattern) {
        return isValidPhone(context, phone, null, pattern);
    }

    public static boolean checkPhone(Context context, String phone, String countryCode, String pattern) {
        return isValidPhone(context, phone, countryCode, pattern);
    }

    public static boolean checkMobile(Context context, String phone, String countryCode, String pattern) {
        return isValidPhone(context, phone, countryCode, pattern);
    }

    public static boolean validatePhone(Context context, String phone, String countryCode, String pattern) {
        return isValidPhone(context, phone, countryCode, pattern);
    }

    public static boolean validatePhone(Context context, String phone, String pattern) {
        return isValidPhone(context, phone, null, pattern);
    }

    /** The picture captcha's answer: four to eight letters or digits. */
    public static boolean isValidCaptcha(Context context, String captcha) {
        // A null answer fails instead of throwing; "x7Kq" passes and "x7K" fails.
        boolean valid = captcha != null && CAPTCHA.matcher(captcha).matches();
        return valid || fail(context, R.string.qihoo_accounts_login_error_captcha);
    }

    public static boolean checkCaptcha(Context context, String captcha) {
        return isValidCaptcha(context, captcha);
    }

    /** With required false an empty answer passes. */
    public static boolean checkCaptcha(Context context, String captcha, boolean required) {
        // When required is true, or the answer is not empty, the full check runs and may show a
        // toast. An empty optional answer answers true with no toast.
        return (!required && TextUtils.isEmpty(captcha)) || isValidCaptcha(context, captcha);
    }

    public static boolean validateCaptcha(Context context, String captcha) {
        return isValidCaptcha(context, captcha);
    }

    /** The SMS (or voice) code: four to eight digits. */
    public static boolean isValidSmsCode(Context context, String code, boolean voice) {
        // The voice flag changes neither the pattern nor the message. A failure shows the same
        // text as a wrong captcha.
        boolean valid = code != null && SMS_CODE.matcher(code).matches();
        return valid || fail(context, R.string.qihoo_accounts_login_error_captcha);
    }

    public static boolean isSmsCodeValid(Context context, String code, boolean voice) {
        return isValidSmsCode(context, code, voice);
    }

    public static boolean checkSmsCode(Context context, String code, boolean voice) {
        return isValidSmsCode(context, code, voice);
    }

    public static boolean validateCode(Context context, String code, boolean voice) {
        return isValidSmsCode(context, code, voice);
    }

    public static boolean validateVerifyCode(Context context, String code, boolean voice) {
        return isValidSmsCode(context, code, voice);
    }

    /** The code sent by email: the same form as an SMS code. */
    public static boolean checkEmailCode(Context context, String code) {
        // This passes voice as false, which gives the same result either way.
        return isValidSmsCode(context, code, false);
    }

    public static boolean isValidEmail(Context context, String email) {
        // The address is not trimmed, so a trailing space makes it fail.
        boolean valid = email != null && EMAIL.matcher(email).matches();
        return valid || fail(context, R.string.qihoo_accounts_register_email_input_hint);
    }

    public static boolean checkEmail(Context context, String email) {
        return isValidEmail(context, email);
    }

    public static boolean validateEmail(Context context, String email) {
        return isValidEmail(context, email);
    }

    /** An account name: not empty. */
    public static boolean isValidAccount(Context context, String account) {
        // Only emptiness is checked, so a lone space counts as input and passes.
        return !TextUtils.isEmpty(account) || fail(context, R.string.qihoo_accounts_login_account_hint);
    }

    public static boolean checkAccount(Context context, String account) {
        return isValidAccount(context, account);
    }
}
