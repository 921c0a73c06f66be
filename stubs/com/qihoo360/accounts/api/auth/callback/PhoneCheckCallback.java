/*
 * Stand-in for the 360 accounts API's listener of the answer of a check whether a number has an account. The pages implement the
 * events under several names; the request stand-ins call each name of an event, and every
 * name does nothing unless the page overrides it.
 */
package com.qihoo360.accounts.api.auth.callback;

import com.qihoo360.accounts.api.auth.model.LoginResult;
import org.json.JSONObject;

public interface PhoneCheckCallback {

    default void onCancel() {
    }

    default void onChecker(LoginResult result) {
    }

    default void onError(int errorType, int errorCode, String message, JSONObject raw) {
    }

    default void onExists() {
    }

    default void onFailed(int errorType, int errorCode, String message) {
    }

    default void onSuccess() {
    }
}
