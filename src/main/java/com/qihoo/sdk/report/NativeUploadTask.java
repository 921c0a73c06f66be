/*
 * As a connectivity listener, it reacts only to the network becoming available and then tries the
 * native crash upload. Idle and screen-on notices are ignored, and a failed upload is logged
 * rather than thrown.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.ConfigKeys;
import com.qihoo.sdk.report.common.ReportUtils;

/**
 * Uploads a stored native crash dump when the network comes back.
 */
final class NativeUploadTask implements ConfigKeys.ConnectivityListener {

    final Context context;

    NativeUploadTask(Context context) {
        this.context = context;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onConnectivityChanged(boolean networkIsAvailable, int networkType) {
        // Only a change that leaves the network available starts an upload; losing the network
        // does nothing.
        if (networkIsAvailable) {
            upload();
        }
    }

    @Override
    public void onScreenOn(boolean networkIsAvailable, int networkType) {
    }

    void upload() {
        try {
            // Catching Throwable keeps a failed upload from escaping into ConfigKeys' receiver
            // loop, where it would skip the listeners after this one.
            NativeModule.uploadNativeCrash(context);
        } catch (Throwable e) {
            ReportUtils.logError("NativeModule", "upload", e);
        }
    }
}
