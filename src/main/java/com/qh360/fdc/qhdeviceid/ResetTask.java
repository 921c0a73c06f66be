/*
 * Runnable queued by QHDevice.reset that refreshes the stored DM1 id off the calling thread,
 * ignoring other types and logging and swallowing any error.
 */
package com.qh360.fdc.qhdeviceid;

import android.content.Context;

/**
 * 重置设备ID
 */

final class ResetTask implements Runnable {

    final int action;
    final Context appContext;

    ResetTask(int type, Context appCtx) {
        this.action = type;
        this.appContext = appCtx;
    }

    @Override
    public void run() {
        try {
            if (this.action == QHDevice.IDT_DM1) {
                QHDevice.refreshDeviceId(this.appContext);
            }
        } catch (Throwable e) {
            DeviceUtils.logDebug("QHDevice", "reset", e);
        }
    }
}
