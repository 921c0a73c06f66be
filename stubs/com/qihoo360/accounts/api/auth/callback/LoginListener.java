/*
 * Stand-in for the 360 accounts API's listener of the answer of a sign-in by code. The pages implement the
 * events under several names; the request stand-ins call each name of an event, and every
 * name does nothing unless the page overrides it.
 */
package com.qihoo360.accounts.api.auth.callback;

import com.qihoo360.accounts.api.auth.model.LoginResult;
import org.json.JSONObject;

public interface LoginListener extends LoginApiCallback,
        com.qihoo360.accounts.api.request.callback.SmsLoginCallback {

    default void onCaptchaRequired() {
    }

    default void onCaptchaWrong() {
    }

    default void onDynamicPwdPending(int errorCode, String status, JSONObject raw) {
    }

    default void onEmailActivationNeeded(String email, String emailUrl) {
    }

    default void onFailure(int errorType, int errorCode, String message) {
    }

    default void onLoginError(int errorType, int errorCode, String message, JSONObject raw) {
    }

    default void onLoginSuccess() {
    }

    default void onLoginSuccess(LoginResult result) {
    }

    default void onSuccess() {
    }
}
