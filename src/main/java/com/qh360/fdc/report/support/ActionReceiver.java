/*
 * Receives the broadcasts that BroadcastManager registers and sends them two ways. Network and
 * screen events are passed as a ConnectivityTask to the TaskExecutor, so listeners run off the
 * receiver thread. The module's own custom actions update config flags or tags directly. Every
 * intent is checked by both if-chains in turn.
 */
package com.qh360.fdc.report.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.qh360.fdc.report.AgentConfig;
import com.qihoo.sdk.report.core.TaskExecutor;

final class ActionReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			DeviceInfoUtil.log("BroadcastManager", action);
	        // All three system actions build the same task, and the task reads the action again to
	        // pick which listener callback to call.
	        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				DeviceInfoUtil.log("BroadcastManager", "网络状态已经改变");
				ConnectivityTask task = new ConnectivityTask(context,
						action);
				TaskExecutor.get(context).execute(task);
	        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
				DeviceInfoUtil.log("BroadcastManager", "屏幕已解锁");
				ConnectivityTask task = new ConnectivityTask(context,
						action);
				TaskExecutor.get(context).execute(task);
			} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				DeviceInfoUtil.log("BroadcastManager", "已锁屏");
				// ConnectivityTask 执行时判断action
	            ConnectivityTask task = new ConnectivityTask(context, action);
				TaskExecutor.get(context).execute(task);
			}
	        // This chain is separate from the one above and matches the action names built in
	        // BroadcastManager. The enable extra defaults to false when it is absent.
	        if (action.equals(BroadcastManager.MANUAL_MODE_ACTION)) {
	        	AgentConfig.setDefaultManualModel(context,
						intent.getBooleanExtra("enable", false));
			} else if (action.equals(BroadcastManager.SAFE_MODE_ACTION)) {
	            AgentConfig.setDefaultSafeModel(context,
						intent.getBooleanExtra("enable", false));
	        } else if (action.equals(BroadcastManager.SET_TAG_ACTION)) {
	        	String itemName = intent.getStringExtra("value");
				DeviceInfoUtil.setTag(context.getApplicationContext(), itemName);
	        } else if (action.equals(BroadcastManager.SET_EXT_TAGS_ACTION)) {
				int ordinal = intent.getIntExtra("key", 0);
	        	String tag = intent.getStringExtra("value");
				DeviceInfoUtil.setExtTag(context.getApplicationContext(), tag, ordinal);
	        }
    	} catch (Throwable ex) {
			// A null action fails at the first equals call and is logged here, as is any failure
			// in the setters.
			DeviceInfoUtil.logError("BroadcastManager", "onReceive", ex);
    	}
    }
}
