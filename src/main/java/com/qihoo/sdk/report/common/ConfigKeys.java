/*
 * Keeps one process-wide BroadcastReceiver for connectivity, screen-on and screen-off broadcasts
 * and fans each broadcast out to a list of ConnectivityListener objects. addListener calls init
 * first, so the receiver is registered before the first listener is added. The network state is
 * read once per broadcast, and the same values go to every listener.
 */
package com.qihoo.sdk.report.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches connectivity and the screen for the agent's parts, and names the keys tags are saved
 * under.
 */
public class ConfigKeys {

    public static final String TAGS = "tags";
    public static final String EXTRA_TAG = "extra_tag";

    /** Told of the device's state: idle, connectivity changes, and the screen turning on. */
    public interface ConnectivityListener {
        void onIdle();

        void onConnectivityChanged(boolean networkIsAvailable, int networkType);

        void onScreenOn(boolean networkIsAvailable, int networkType);
    }

    /**
     * Copy-on-write: the loop in onReceive walks a snapshot, so listeners added or removed from
     * other threads during dispatch cause no ConcurrentModificationException.
     */
    private static final List<ConnectivityListener> listeners = new CopyOnWriteArrayList<ConnectivityListener>();
    private static BroadcastReceiver receiver;

    /** Starts watching (once per process). */
    public static synchronized void init(Context context) {
        // The receiver field doubles as the started flag; because the method is synchronized on
        // the class, two threads cannot register two receivers.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                boolean available = DeviceUtils.isNetworkAvailable(ctx);
                int type = networkType(ctx);
                for (ConnectivityListener listener : listeners) {
                    // Screen-on passes the network state along, screen-off becomes onIdle without
                    // it, and every other action counts as a connectivity change; the connectivity
                    // action is the only other action in the filter.
                    if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                        listener.onScreenOn(available, type);
                    } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                        listener.onIdle();
                    } else {
                        listener.onConnectivityChanged(available, type);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered on the application context when one exists, so it is not tied to an
        // activity's lifetime.
        AgentContext.resolveContext(context).registerReceiver(receiver, filter);
    }

    public static void addListener(Context context, ConnectivityListener listener) {
        init(context);
        // Duplicates are detected with equals, so a listener added twice is still notified once
        // per broadcast; null is ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(ConnectivityListener listener) {
        // The receiver stays registered even after the last listener is removed.
        listeners.remove(listener);
    }

    static int networkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns -1 when there is no active network or no ConnectivityManager; otherwise it
        // returns the ConnectivityManager TYPE_ constant, for example 1 for Wi-Fi.
        return info == null ? -1 : info.getType();
    }
}
