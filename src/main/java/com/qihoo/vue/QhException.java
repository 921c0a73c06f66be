package com.qihoo.vue;

/**
 * QVE exception error class, if there is some error, the method will throw a QhException,
 * the {@link #mErrorCode} inside of this class will be set.
 */
public class QhException extends Exception {
    /**
     * Holds one of the QhError codes; the message is optional.
     */
    private int mErrorCode;

    public QhException(int errCode) {
        mErrorCode = errCode;
    }

    public QhException(int errCode, String errMsg) {
        super(errMsg);
        mErrorCode = errCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

}
