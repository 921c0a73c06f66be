/*
 * Connectivity listener that asks the engine's controller to update tests, with the third argument
 * fixed to true. It does so when the network becomes available, or when the screen turns on and
 * availability is reported; onIdle does nothing. outer.controller and outer.config are read at
 * call time, and the listener is registered only near the end of ABTestEngineImpl.init.
 */
package com.qihoo.sdk.report.abtest;

import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.ConfigKeys;

final class NetworkListenerImpl implements ConfigKeys.ConnectivityListener {
    final ABTestEngineImpl outer;

    NetworkListenerImpl(ABTestEngineImpl outer) {
        this.outer = outer;
    }

    @Override
    public final void onIdle() {
    }

    @Override
    public final void onConnectivityChanged(boolean available, int type) {
        AbTestLog.logDebugTrace(null, "targeted onConnectivityChanged,networkIsAvailable:%s", available);
        if (available) {
            outer.controller.updateTests(AgentContext.betaUpdateTest, outer.config, true);
        }
    }

    @Override
    public final void onScreenOn(boolean available, int power) {
        AbTestLog.logDebugTrace(null, "targeted onScreenOn,networkIsAvailable:%s", available);
        if (available) {
            outer.controller.updateTests(AgentContext.betaUpdateTest, outer.config, true);
        }
    }
}
