/*
 * Stand-in for the 360 accounts API's listener type of a password sign-in; the pages give a
 * LoginCallback, which is one.
 */
package com.qihoo360.accounts.api.auth.callback;

public interface LoginApiCallback {
}
