/*
 * Reacts to screen-on and network-change callbacks by trying to flush stored report data whenever
 * the network is available. Both callbacks lead into reportPendingData, which acts only outside
 * manual and safe mode and only when the start date has changed. It first checks the last paused
 * session using the agent's shared sessionStartTime. If the last-send date has also changed, it
 * starts a normal upload after a one-second wait, provided the store has data. Otherwise it starts
 * an immediate upload when QHStatAgent.uploadFailed is set. Screen-off does nothing.
 */
package com.qh360.fdc.report;

import android.content.Context;

import com.qh360.fdc.report.upload.ReportUploader;
import com.qh360.fdc.report.support.BroadcastManager;
import com.qh360.fdc.report.support.DateChecker;
import com.qh360.fdc.report.support.DeviceInfoUtil;
import com.qh360.fdc.report.support.SessionManager;

final class NetworkEventListener implements BroadcastManager.StateListener {
    final Context context;

    NetworkEventListener(Context context) {
        this.context = context;
    }

    private void reportPendingData() {
        if (!AgentConfig.isManualMode(context) && !AgentConfig.isSafeModel(context)
                && DateChecker.isDateChanged(context, DateChecker.ConfigKey.StartDate.name())) {
            SessionManager.checkLastOnPauseSession(context, QHStatAgent.sessionStartTime);
            if (DateChecker.isDateChanged(context, DateChecker.ConfigKey.LastSendDate.name())) {
                try {
                    // The one-second sleep blocks the thread running the callback. Any Throwable
                    // here, including an interrupt, is swallowed silently so the listener keeps
                    // working.
                    Thread.sleep(1000);
                    if (!ReportUploader.isEmpty(context)) {
                        DeviceInfoUtil.log("QHStatAgent", "has data, starting...");
                        DeviceInfoUtil.startUpload(context, false);
                    }
                } catch (Throwable e) {
                }
            } else if (QHStatAgent.uploadFailed) {
                // The log text means "report immediately".
                DeviceInfoUtil.log("QHStatAgent", "立即上报");
                // guard against starting a second immediate upload while one is running
                if (!QHStatAgent.reportingEnabled) {
                    QHStatAgent.reportingEnabled = true;
                    DeviceInfoUtil.startUpload(context, true);
                    // The flag is cleared as soon as startUpload returns, so it only blocks a
                    // second start made while that call is still in progress.
                    QHStatAgent.reportingEnabled = false;
                }
            }
        }
    }

    @Override
    public final void onScreenOn(boolean networkIsAvailable, int networkClass) {
        DeviceInfoUtil.log("QHStatAgent", "onScreenOn:networkIsAvailable=" + networkIsAvailable + ",networkClass=" + networkClass);
        if (networkIsAvailable) {
            reportPendingData();
        }
    }

    @Override
    public final void onScreenOff() {
    }

    @Override
    public final void onNetworkChanged(boolean networkIsAvailable, int networkClass) {
        DeviceInfoUtil.log("QHStatAgent", "onConnectivityChanged:networkIsAvailable=" + networkIsAvailable + ",networkClass=" + networkClass);
        if (networkIsAvailable) {
            reportPendingData();
        }
    }
}
