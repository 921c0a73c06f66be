/*
 * Passes the current network type to SurvivalReporter on both connectivity changes and screen-on
 * events, ignoring the connection flag; idle notifications do nothing.
 */
package com.qihoo.sdk.report.network;

import android.content.Context;

import com.qihoo.sdk.report.common.ConfigKeys;

final class ConnectionListener implements ConfigKeys.ConnectivityListener {
    final Context context;

    ConnectionListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onConnectivityChanged(boolean isConnected, int networkType) {
        SurvivalReporter.onNetworkChanged(this.context, networkType);
    }

    /**
     * Screen-on is handled exactly like a network change.
     */
    @Override
    public final void onScreenOn(boolean isConnected, int networkType) {
        SurvivalReporter.onNetworkChanged(this.context, networkType);
    }

    @Override
    public final void onIdle() {
    }
}
