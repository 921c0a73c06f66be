/*
 * Stand-in for the 360 accounts API's listener of the answer of a captcha request. The pages implement the
 * events under several names; the request stand-ins call each name of an event, and every
 * name does nothing unless the page overrides it.
 */
package com.qihoo360.accounts.api.auth.callback;

import com.qihoo360.accounts.api.auth.model.CaptchaImage;

public interface CaptchaCallback {

    default void onAuth(CaptchaImage captcha) {
    }

    default void onAuthError(int errorCode) {
    }

    default void onAuthFailure(int errorType, int errorCode, String message) {
    }

    default void onCaptchaError(int errorCode, String message) {
    }

    default void onCaptchaError(int errorType, int errorCode, String message) {
    }

    default void onCaptchaFailed(int errorCode) {
    }

    default void onCaptchaPass(CaptchaImage captcha) {
    }

    default void onCaptchaSuccess(CaptchaImage captcha) {
    }

    default void onError(int errorType, int errorCode, String message) {
    }

    default void onErrorCode(int errorCode) {
    }

    default void onLoginFailed(int errorCode) {
    }

    default void onLoginSuccess(CaptchaImage captcha) {
    }

    default void onSuccess(CaptchaImage captcha) {
    }

    default void onVerifyError(int errorCode) {
    }

    default void onVerifyProgress(int errorType, int errorCode, String message) {
    }

    default void onVerifySuccess(CaptchaImage captcha) {
    }
}
