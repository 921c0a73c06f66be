package com.qihoo360.accounts.ui.base.util;

/**
 * The input checks under the name the code and captcha pages use; see InputValidator.
 */
public class CaptchaUtils extends InputValidator {
}
