/*
 * Stand-in for the 360 accounts API's listener of the answer of an SMS code check. The pages implement the
 * events under several names; the request stand-ins call each name of an event, and every
 * name does nothing unless the page overrides it.
 */
package com.qihoo360.accounts.api.auth.callback;

import com.qihoo360.accounts.api.auth.model.LoginResult;
import org.json.JSONObject;

public interface SmsVerifyCallback {

    default void onCancel(String mobile) {
    }

    default void onError(String mobile, int errorType, int errorCode, String message, JSONObject raw) {
    }

    default void onPass(String mobile, String code, LoginResult result) {
    }
}
