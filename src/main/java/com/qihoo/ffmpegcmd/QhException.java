package com.qihoo.ffmpegcmd;

/**
 * The thumbnail maker's name for the glue's {@link com.qihoo.qme_glue.QhException}.
 */
public class QhException extends com.qihoo.qme_glue.QhException {

    public QhException(int errCode) {
        super(errCode);
    }

    public QhException(int errCode, String errMsg) {
        super(errCode, errMsg);
    }
}
