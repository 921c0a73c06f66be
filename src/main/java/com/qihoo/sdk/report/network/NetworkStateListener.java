/*
 * Each time connectivity changes, logs the new network type and reschedules the service's
 * ReportTimer with the current report interval; screen-on and idle events are ignored.
 */
package com.qihoo.sdk.report.network;

import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.ConfigKeys;
import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.report.timer.ReportTimer;

final class NetworkStateListener implements ConfigKeys.ConnectivityListener {
    final NetworkService service;

    NetworkStateListener(NetworkService service) {
        this.service = service;
    }

    @Override
    public final void onConnectivityChanged(boolean isConnected, int networkType) {
        ReportUtils.info("NetworkService", "当前网络名称：".concat(String.valueOf(networkType)));
        // The interval is read again on every change rather than cached, so a changed setting
        // applies at the next network switch.
        long interval = AgentContext.getReportInterval(this.service);
        ReportTimer.getInstance(this.service).schedule(interval);
    }

    @Override
    public final void onScreenOn(boolean isConnected, int networkType) {
    }

    @Override
    public final void onIdle() {
    }
}
