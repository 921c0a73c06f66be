/*
 * Stand-in for the 360 accounts API's listener type of an SMS sign-in; the pages give a
 * LoginListener, which is one.
 */
package com.qihoo360.accounts.api.request.callback;

public interface SmsLoginCallback {
}
