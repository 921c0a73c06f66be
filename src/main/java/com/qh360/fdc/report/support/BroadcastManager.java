/*
 * Owns one process-wide receiver and the set of StateListener objects that ConnectivityTask
 * notifies. A caller adds a listener through addListener, which also registers the receiver on the
 * application context the first time. Later calls only add to the set, because the registered flag
 * skips registering again. The receiver, the listeners and the flag are static, so every caller
 * shares them.
 */
package com.qh360.fdc.report.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.Collection;
import java.util.EventListener;
import java.util.concurrent.CopyOnWriteArraySet;

public final class BroadcastManager {
	/**
	 * Each custom action name ends with the suffix from DeviceInfoUtil, computed once when the
	 * class loads. ActionReceiver compares incoming actions against these same strings.
	 */
	final public static String SAFE_MODE_ACTION = "QDAS_ACTION_SAFE_MODEL_" + DeviceInfoUtil.getActionSuffix();
    final public static String MANUAL_MODE_ACTION = "QDAS_ACTION_MANUAL_MODE_" + DeviceInfoUtil.getActionSuffix();
    final public static String SET_TAG_ACTION = "QDAS_ACTION_SET_TAG_" + DeviceInfoUtil.getActionSuffix();
    final public static String SET_EXT_TAGS_ACTION = "QDAS_ACTION_SET_EXT_TAGS_" + DeviceInfoUtil.getActionSuffix();
	// 网络接收机
	private static BroadcastReceiver receiver = new ActionReceiver();
	// 网络状态监听器
	static Collection<StateListener> listeners = new CopyOnWriteArraySet<StateListener>();
	// 是否已经注册过广播接收器
	private static boolean registered = false;

	public static void registerReceiver(Context context) {
		DeviceInfoUtil.log("BroadcastManager", "StartRegisterReceiver:"
				+ registered + ",list" +
				"eners.size:" + listeners.size());
		if (!registered) {
			try {
				IntentFilter filter = new IntentFilter();
				filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				filter.addAction(Intent.ACTION_SCREEN_ON);
				filter.addAction(Intent.ACTION_SCREEN_OFF);
				filter.addAction(SAFE_MODE_ACTION);
				filter.addAction(MANUAL_MODE_ACTION);
		        filter.addAction(SET_TAG_ACTION);
		        filter.addAction(SET_EXT_TAGS_ACTION);
				// From API 33 the not-exported flag keeps the receiver private to this app.
				if (Build.VERSION.SDK_INT >= 33) {
					context.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					// Below 33 a registered receiver is exported: the app's signature permission keeps other apps out
					context.getApplicationContext().registerReceiver(receiver, filter,
							context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
				}
				// The flag is set only after registration succeeds, so a failed attempt is tried
				// again on the next call.
				registered = true;
    		} catch (Throwable ex) {
				DeviceInfoUtil.logError("BroadcastManager", "registerBroadcastReceiver", ex);
    		}
		}
		DeviceInfoUtil.log("BroadcastManager", "EndRegisterReceiver:" +
				"" + registered +
				",list" +
				"eners.size:" + listeners.size());
	}
    
	public static void addListener(Context context, StateListener listener) {
    	// The copy-on-write set ignores a listener added twice and lets ConnectivityTask iterate
    	// while other threads add to it.
    	listeners.add(listener);
    	registerReceiver(context);
    }
    /**
     * 监听器。
     */
    public interface StateListener extends EventListener {
    	/**
    	 * Screen-off gets no network details, unlike the other two callbacks, which receive the
    	 * state that ConnectivityTask reads.
    	 */
    	void onScreenOff();
    	void onNetworkChanged(boolean connected, int networkType);
    	void onScreenOn(boolean connected, int networkType);
    }
}
