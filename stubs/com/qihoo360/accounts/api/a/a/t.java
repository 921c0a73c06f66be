/*
 * Stand-in for the 360 accounts API's avatar upload listener (minified name t): m() tells the new
 * avatar's address with the user's name and qid, k() a failure.
 */
package com.qihoo360.accounts.api.a.a;

public interface t {

    void m(String avatarUrl, String username, String qid);

    void k(int errorType, int errorCode, String message);
}
