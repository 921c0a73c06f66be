package com.qihoo.qpush.report;

import android.content.Context;

import com.qihoo.sdk.report.common.ConfigKeys;

/**
 * Sends the background survival data (through the survival service) when the network is up,
 * its date is reached and its interval has passed.
 */
final class SurvivalRegisterTask implements ConfigKeys.ConnectivityListener {

    final Context context;

    SurvivalRegisterTask(Context context) {
        this.context = context;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onConnectivityChanged(boolean networkIsAvailable, int networkType) {
        if (networkIsAvailable && QHStatAgent.checkBackgroundDataIsSend(context)
                && QHStatAgent.checkBackgroundDataInterval(context)) {
            QHStatAgent.startSurvivalService(context);
        }
    }

    @Override
    public void onScreenOn(boolean networkIsAvailable, int networkType) {
    }
}
