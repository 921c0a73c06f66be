package com.qihoo.qpush.report;

import android.content.Context;

import com.qihoo.qpush.report.store.StatFacade;

/** The agent's start: its store, connectivity watching and the survival report. */
final class InitTask implements Runnable {

    final Context appContext;
    final Context context;

    InitTask(Context appContext, Context context) {
        this.appContext = appContext;
        this.context = context;
    }

    @Override
    public void run() {
        StatFacade.init(appContext);
        QHStatAgent.startListener(appContext);
        QHStatAgent.survivalFeedback(appContext);
    }
}
