package com.qihoo.sdk.report.network;

import android.content.Context;

import com.qihoo.sdk.report.common.ConfigKeys;

/**
 * The survival service's work: send the daily report, and again when the network comes back.
 */
final class SurvivalTask implements Runnable {

    final SurvivalService service;

    SurvivalTask(SurvivalService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Context context = service.getApplicationContext();
        ConfigKeys.addListener(context, new ConnectionListener(context));
        SurvivalReporter.report(context);
    }
}
