package com.qihoo.qpush.report;

import android.content.Context;

import com.qihoo.qpush.report.util.CommonUtil;
import com.qihoo.sdk.report.common.ConfigKeys;

/** Uploads what failed to go out once the network is back or the screen turns on. */
final class ListenerTask implements ConfigKeys.ConnectivityListener {

    final Context context;

    ListenerTask(Context context) {
        this.context = context;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onConnectivityChanged(boolean networkIsAvailable, int networkType) {
        if (networkIsAvailable && QHStatAgent.uploadFailed) {
            CommonUtil.uploadNow(context, true);
        }
    }

    @Override
    public void onScreenOn(boolean networkIsAvailable, int networkType) {
        onConnectivityChanged(networkIsAvailable, networkType);
    }
}
