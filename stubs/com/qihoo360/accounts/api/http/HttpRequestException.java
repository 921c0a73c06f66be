/*
 * Stand-in for the 360 accounts SDK's failure of an HTTP request, with its error code.
 */
package com.qihoo360.accounts.api.http;

public class HttpRequestException extends Exception {

    private final int errorCode;

    public HttpRequestException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
