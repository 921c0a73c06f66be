/*
 * Stand-in for the 360 accounts API's listener of the answer of a general account request. The pages implement the
 * events under several names; the request stand-ins call each name of an event, and every
 * name does nothing unless the page overrides it.
 */
package com.qihoo360.accounts.api.auth.callback;

import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

public interface AccountApiCallback {

    default void onError(int errorType, int errorCode, String message, ApiResponse response) {
    }

    default void onFailure(int errorType, int errorCode, String message, ApiResponse response) {
    }

    default void onRequestError(int errorType, int errorCode, String message, ApiResponse response) {
    }

    default void onRequestSuccess(ApiResponse response) {
    }

    default void onSuccess(ApiResponse response) {
    }
}
