/*
 * Carries a failure code and message to the activity's UI thread and hands them to the listener of
 * the RecommendVideoInfoHelper that queued it.
 */
package com.media.editor.helper;

class FailureNotifyRunnable implements Runnable {
    final RecommendVideoInfoHelper helper;
    final int code;
    final String errMsg;

    FailureNotifyRunnable(RecommendVideoInfoHelper recommendVideoInfoHelper, int code, String errMsg) {
        this.helper = recommendVideoInfoHelper;
        this.code = code;
        this.errMsg = errMsg;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, not when it was queued, and nothing happens if
        // none is set.
        if (helper.listener != null) {
            helper.listener.onFailure(code, errMsg);
        }
    }
}
