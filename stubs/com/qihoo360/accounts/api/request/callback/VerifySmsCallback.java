/*
 * Stand-in for the 360 accounts API's listener type of a sign-in with a checked SMS code; the
 * pages give a LoginCallback, which is one.
 */
package com.qihoo360.accounts.api.request.callback;

public interface VerifySmsCallback {
}
