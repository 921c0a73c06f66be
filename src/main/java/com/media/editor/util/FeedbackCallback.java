/*
 * Wraps a caller's crash-log callback for an upload. Each event is passed on to it when it is set,
 * and the local logs are cleared either when progress arrives with rightCount true or when the
 * upload fails.
 */
package com.media.editor.util;

import com.media.editor.http.HttpClientHelper;

import common.logger.Logger2;

final class FeedbackCallback implements HttpClientHelper.UploadCallback {
    final CrashLogUtil.CrashLogCallback listener;

    FeedbackCallback(CrashLogUtil.CrashLogCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onProgress(long progress, long total, boolean rightCount) {
        if (listener != null) {
            listener.onProgress(progress, total, rightCount);
        }

        if (rightCount) {
            CrashLogUtil.clearLogFiles();
        }
    }

    @Override
    public void onFailure(String msg) {
        if (listener != null) {
            listener.onFailure(msg);
        }

        Logger2.e("Robin","feedback:onFailure:"+msg);
        CrashLogUtil.clearLogFiles();
    }
}
