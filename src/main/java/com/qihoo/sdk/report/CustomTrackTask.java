/*
 * Forwards one key/value pair to QHStatAgent.postErrorInfo. Any Throwable is logged instead of
 * escaping run, so a failed post is simply dropped.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.ReportUtils;

final class CustomTrackTask extends BackgroundTask {

    final Context context;
    final String key;
    final String value;

    CustomTrackTask(Context context, String key, String value) {
        super(true);
        this.context = context;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            QHStatAgent.postErrorInfo(context, key, value);
        } catch (Throwable e) {
            ReportUtils.logError("QHStatAgent", "", e);
        }
    }
}
