/*
 * Reacts to connectivity changes and screen-on events by trying to upload pending report data
 * whenever the network is available; idle events are ignored. The upload is skipped in manual
 * mode, in safe mode, or when the StartDate daily check fails. Otherwise the session id is
 * refreshed, and the LastSendDate daily check chooses between two paths.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.upload.EventUploader;
import com.qihoo.sdk.report.common.ConfigKeys;
import com.qihoo.sdk.report.common.DailyFlags;
import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.report.common.SessionIds;

final class NetworkStateListener implements ConfigKeys.ConnectivityListener {

    final Context context;


    NetworkStateListener(Context context) {
        this.context = context;
    }

    private void uploadIfNeeded() {
        if (QHConfig.isManualMode(context)) {
            return;
        }
        if (QHConfig.isSafeModel(context)) {
            return;
        }
        if (!DailyFlags.checkDate(context, DailyFlags.DailyFlagKey.StartDate.name())) {
            return;
        }
        SessionIds.refresh(context, QHStatAgent.sessionStartTime);
        if (!DailyFlags.checkDate(context, DailyFlags.DailyFlagKey.LastSendDate.name())) {
            // When the LastSendDate check fails, data is sent immediately, but only if
            // QHStatAgent.uploadFailed is set.
            if (QHStatAgent.uploadFailed) {
                ReportUtils.logDebug("QHStatAgent", "立即上报");
                // skip when an immediate upload is already running
                if (QHStatAgent.networkBusy) {
                    return;
                }
                // networkBusy stays true while sendData runs, so a second callback arriving in
                // that time returns above.
                QHStatAgent.networkBusy = true;
                ReportUtils.sendData(context, true);
                QHStatAgent.networkBusy = false;
            }
        } else {
            try {
                // Waits one second before checking the store; failures and interruption are
                // swallowed, so the callback never throws.
                Thread.sleep(1000L);
                if (!EventUploader.isEmpty(context)) {
                    ReportUtils.logDebug("QHStatAgent", "has data, starting...");
                    ReportUtils.sendData(context, false);
                }
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onConnectivityChanged(boolean networkIsAvailable, int networkClass) {
        ReportUtils.logDebug("QHStatAgent", "onConnectivityChanged:networkIsAvailable=" + networkIsAvailable + ",networkClass=" + networkClass);
        if (networkIsAvailable) {
            uploadIfNeeded();
        }
    }

    @Override
    public void onScreenOn(boolean networkIsAvailable, int networkClass) {
        ReportUtils.logDebug("QHStatAgent", "onScreenOn:networkIsAvailable=" + networkIsAvailable + ",networkClass=" + networkClass);
        if (networkIsAvailable) {
            uploadIfNeeded();
        }
    }
}
