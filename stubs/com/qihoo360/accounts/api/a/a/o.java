/*
 * Stand-in for the 360 accounts API's result listener of account requests without data (minified
 * name o): j() tells a failure (error type, code, message), aAy() success.
 */
package com.qihoo360.accounts.api.a.a;

public interface o {

    void j(int errorType, int errorCode, String message);

    void aAy();
}
