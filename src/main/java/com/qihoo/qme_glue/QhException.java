/*
 * Checked exception that carries an integer error code and an optional message; getErrorCode
 * returns the code passed to the constructor.
 */
package com.qihoo.qme_glue;

public class QhException extends Exception {
    private int mErrorCode;

    /**
     * No message is passed to Exception, so getMessage returns null for this form.
     */
    public QhException(int error) {
        this.mErrorCode = error;
    }

    public QhException(int error, String errorMsg) {
        super(errorMsg);
        this.mErrorCode = error;
    }

    public int getErrorCode() {
        return this.mErrorCode;
    }
}
