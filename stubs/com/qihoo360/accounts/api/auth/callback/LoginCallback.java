/*
 * Stand-in for the 360 accounts API's listener of the answer of a sign-in. The pages implement the
 * events under several names; the request stand-ins call each name of an event, and every
 * name does nothing unless the page overrides it.
 */
package com.qihoo360.accounts.api.auth.callback;

import com.qihoo360.accounts.api.auth.model.LoginResult;
import org.json.JSONObject;

public interface LoginCallback extends LoginApiCallback,
        com.qihoo360.accounts.api.request.callback.VerifySmsCallback {

    default void onCaptchaExpired() {
    }

    default void onCaptchaFailed() {
    }

    default void onError(int errorType, int errorCode, String message) {
    }

    default void onEvent(String event, String value) {
    }

    default void onFailed(int errorType, int errorCode, String message) {
    }

    default void onFinish() {
    }

    default void onLoginCanceled() {
    }

    default void onLoginError(int errorType, int errorCode, String message) {
    }

    default void onLoginError(int errorType, int errorCode, String message, JSONObject raw) {
    }

    default void onLoginFailed(int errorType, int errorCode, String message) {
    }

    default void onLoginFailure(int errorCode, String message, JSONObject raw) {
    }

    default void onLoginNeedCaptcha() {
    }

    default void onLoginNeedDownload(int errorCode, String message, JSONObject raw) {
    }

    default void onLoginNeedEmailActive(String email, String emailUrl) {
    }

    default void onLoginSuccess(LoginResult result) {
    }

    default void onLoginWrongCaptcha() {
    }

    default void onSuccess(LoginResult result) {
    }

    default void onVerifyData(LoginResult result) {
    }
}
