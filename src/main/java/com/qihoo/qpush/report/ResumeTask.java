package com.qihoo.qpush.report;

import android.content.Context;

/** A resume: may start a new session and send the launch data. */
final class ResumeTask implements Runnable {

    final Context context;
    final long now;

    ResumeTask(Context context, long now) {
        this.context = context;
        this.now = now;
    }

    @Override
    public void run() {
        QHStatAgent.postOnResume(context, now);
    }
}
