/*
 * Stand-in for the 360 accounts API's listener of the answer of an SMS code request. The pages implement the
 * events under several names; the request stand-ins call each name of an event, and every
 * name does nothing unless the page overrides it.
 */
package com.qihoo360.accounts.api.auth.callback;

import com.qihoo360.accounts.api.auth.base.result.SmsCodeInfo;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;
import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;
import org.json.JSONObject;

public interface SmsCallback {

    default void onCaptchaError() {
    }

    default void onCaptchaNeeded() {
    }

    default void onCaptchaPrompt() {
    }

    default void onCaptchaRequired() {
    }

    default void onError(int errorType, int errorCode, String message) {
    }

    default void onNeedCaptcha() {
    }

    default void onRetry() {
    }

    default void onSendCodeSuccess(SmsSendResponse response) {
    }

    default void onSendError(int errorType, int errorCode, String message) {
    }

    default void onSendFail(int errorType, int errorCode, String message) {
    }

    default void onSendSuccess(SmsSendResponse response) {
    }

    default void onSmsCodeError(int errorType, int errorCode, String message) {
    }

    default void onSmsCodeSuccess(SmsCodeInfo info) {
    }

    default void onSmsError(int errorType, int errorCode, String message) {
    }

    default void onSmsSendCancel() {
    }

    default void onSmsSendCaptcha(CaptchaImage captcha) {
    }

    default void onSmsSendError(int errorType, int errorCode, String message, JSONObject raw) {
    }

    default void onSmsSendPass() {
    }

    default void onSmsSent(SmsSendResponse response) {
    }

    default void onSmsSuccess(SmsSendResponse response) {
    }

    default void onSuccess(SmsSendResponse response) {
    }

    default void onWrongCaptcha() {
    }
}
