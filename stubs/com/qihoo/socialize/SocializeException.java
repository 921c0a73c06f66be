/*
 * Stand-in for the socialize SDK's error of a third-party authorization (share/OAuth SDK that
 * cannot be had): its type, code and message.
 */
package com.qihoo.socialize;

public class SocializeException extends Exception {

    private final int errorType;
    private final int errorCode;

    public SocializeException(int errorType, int errorCode, String message) {
        super(message);
        this.errorType = errorType;
        this.errorCode = errorCode;
    }

    public int getErrorType() {
        return errorType;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
