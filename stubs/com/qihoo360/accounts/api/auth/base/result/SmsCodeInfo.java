/*
 * Stand-in for the 360 accounts API's facts of a sent SMS code: the token its check goes back
 * with.
 */
package com.qihoo360.accounts.api.auth.base.result;

public class SmsCodeInfo {
    public String verifyToken;

    public SmsCodeInfo(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
