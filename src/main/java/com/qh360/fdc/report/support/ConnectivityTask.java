/*
 * Runs on the TaskExecutor after ActionReceiver sees a network or screen broadcast. It reads the
 * network type and connection state once and passes them to each listener in BroadcastManager,
 * through the callback that matches the stored action.
 */
package com.qh360.fdc.report.support;

import com.qihoo.sdk.report.BackgroundTask;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;


final class ConnectivityTask extends BackgroundTask {
	final Context context;
	final String action;

	ConnectivityTask(Context ctx_, String action_) {
		super(false);
		context = ctx_;
		action = action_;
	}

	@Override
	public final void runTask() {
		try {
			int networkType = DeviceInfoUtil.getNetworkType(context);
			boolean connected = DeviceInfoUtil.isConnected(context);
			// An exception from one listener ends the loop and is only logged, so later listeners
			// miss this event.
			for (BroadcastManager.StateListener item : BroadcastManager.listeners) {
				if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
					item.onNetworkChanged(connected, networkType);
				} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
					item.onScreenOn(connected, networkType);
				} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
					item.onScreenOff();
				}
			}
		} catch (Throwable ex) {
			DeviceInfoUtil.logError("BroadcastManager", "", ex);
		}
	}
}
