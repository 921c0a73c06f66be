/*
 * Stand-in for the 360 accounts API's listener of the answer of a phone binding. The pages implement the
 * events under several names; the request stand-ins call each name of an event, and every
 * name does nothing unless the page overrides it.
 */
package com.qihoo360.accounts.api.auth.callback;

import com.qihoo360.accounts.api.auth.model.LoginResult;

public interface BindCallback {

    default void onError(int errorType, int errorCode, String message) {
    }

    default void onMessage(String message) {
    }

    default void onNetworkError(int errorType, int errorCode, String message) {
    }

    default void onRequestError(int errorType, int errorCode, String message) {
    }

    default void onSuccess(LoginResult result) {
    }

    default void onTips(String tips) {
    }
}
