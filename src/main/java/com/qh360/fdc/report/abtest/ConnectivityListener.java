/*
 * Asks the session's controller to update tests when the network becomes available, or when the
 * screen turns on with a network, passing true as the last argument; screen-off is ignored.
 */
package com.qh360.fdc.report.abtest;

import com.qh360.fdc.report.support.BroadcastManager;
import com.qh360.fdc.report.support.ContextUtil2;

final class ConnectivityListener implements BroadcastManager.StateListener {
   final AbTestSession session;

   ConnectivityListener(AbTestSession session) {
      this.session = session;
   }

   @Override
   public final void onScreenOff() {
   }

   @Override
   public final void onNetworkChanged(boolean networkIsAvailable, int networkType) {
      ABTestLog.formatLog(null, "targeted onConnectivityChanged,networkIsAvailable:%s", networkIsAvailable);
      // Nothing happens when the network is lost; both callbacks depend on the session's init
      // having set controller and config.
      if(networkIsAvailable) {
         this.session.controller.updateTests(ContextUtil2.betaUpdateTest, this.session.config, true);
      }

   }

   @Override
   public final void onScreenOn(boolean networkIsAvailable, int networkType) {
      ABTestLog.formatLog(null, "targeted onScreenOn,networkIsAvailable:%s", networkIsAvailable);
      if(networkIsAvailable) {
         this.session.controller.updateTests(ContextUtil2.betaUpdateTest, this.session.config, true);
      }

   }
}
