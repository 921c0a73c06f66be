// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which cannot run here: only the
// members the app calls.
package com.iflytek.cloud;

/**
 * A speech engine error: a code and its description.
 */
public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }
}
