/*
 * Stand-in for the 360 accounts API's listener of the answer of an email activation request. The pages implement the
 * events under several names; the request stand-ins call each name of an event, and every
 * name does nothing unless the page overrides it.
 */
package com.qihoo360.accounts.api.auth.callback;

public interface ActiveEmailCallback {

    default void onActiveEmailError(int errorType, int errorCode, String message) {
    }

    default void onActiveEmailSuccess() {
    }
}
