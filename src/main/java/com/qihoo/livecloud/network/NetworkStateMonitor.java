/*
 * Shares one process-wide monitor that passes connectivity-change broadcasts on to registered
 * listeners. When the first listener is added, a broadcast receiver is registered on the
 * application context. Whenever a removal leaves the set empty, the receiver is unregistered and
 * the singleton is cleared. On each broadcast the receiver reads the active network, logs it, and
 * calls each listener with that info and a type string, iterating a snapshot of the set taken
 * under its lock.
 */
package com.qihoo.livecloud.network;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qihoo.livecloud.tools.LogEntry;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.NetUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class NetworkStateMonitor {
    private static final String TAG = "LiveCloud_NetworkStateMonitor";

    /**
     * Every shown read and write of this set happens while holding the set's own monitor, and
     * whether it is empty decides when the receiver is registered or removed.
     */
    final Set<NetworkChangeListener> mNetworkChangeListenerSet = new HashSet();

    /**
     * This is reset to null when the last listener leaves, so a later getInstance returns a new
     * object, while callers still holding the old one keep using its set.
     */
    private static NetworkStateMonitor instance;

    private NetworkStateMonitor() {
    }

    /**
     * The class-level lock lets only one instance be built after each reset, even when calls race.
     */
    public static synchronized NetworkStateMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkStateMonitor();
        }

        return instance;
    }

    @SuppressLint("MissingPermission")
    private BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                try {
                    ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // This is null when no network is active, and listeners receive that null
                    // unchanged.
                    NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();

                    if (networkInfo != null) {
                        Logger.iif(LogEntry.logGetTransportId(), TAG, TAG + ", onNetworkChange, " + networkInfo.toString());
                    } else {
                        Logger.iif(LogEntry.logGetTransportId(),TAG, TAG + ", onNetworkChange, networkInfo is null. ");
                    }

                    // Dispatch holds the set's lock, so a listener must not register or unregister
                    // from another thread inside onNetworkChange or it will wait until dispatch
                    // ends; same-thread calls re-enter the lock and alter the set, not the copy iterated.
                    synchronized (mNetworkChangeListenerSet) {
                        Iterator iterator = new HashSet<NetworkChangeListener>(mNetworkChangeListenerSet).iterator();

                        while (iterator.hasNext()) {
                            NetworkChangeListener listener = (NetworkChangeListener) iterator.next();

                            // A listener that throws is only logged, so the remaining listeners
                            // still get called.
                            try {
                                listener.onNetworkChange(networkInfo, NetUtil.getNetWorkTypeToString(context));
                            } catch (Throwable e) {
                                Logger.e("Logger", e.getMessage());
                            }
                        }
                    }
                } catch (Throwable e) {
                    Logger.e("Logger", e.getMessage());
                }
            }
        }
    };


    private void registerNetReceiver(final Context context) {
        Logger.i(TAG, TAG + ", registerNetReceiver");
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            try {
                // Registering on the application context keeps the receiver independent of the
                // caller's context lifetime. A failure is only logged, and the listener stays in
                // the set.
                context.getApplicationContext().registerReceiver(this.mNetReceiver, filter);
            } catch (Throwable e) {
                Logger.e(TAG, TAG + ", registerNetReceiver failed! " + e.getMessage());
            }
        } else {
            Logger.e(TAG, TAG + ", registerNetReceiver failed, context is null!");
        }

    }

    private void unRegisterNetReceiver(Context context) {
        Logger.i(TAG, TAG + ", unRegisterNetReceiver");

        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, and that is caught and logged here.
        if (this.mNetReceiver != null && context != null) {
            try {
                context.getApplicationContext().unregisterReceiver(this.mNetReceiver);
            } catch (Exception e) {
                Logger.e(TAG, TAG + "," + e.getMessage());
            }
        }

        instance = null;
    }

    public void registerNetworkChangeListener(Context context, NetworkChangeListener listener) {
        Logger.iif(LogEntry.logGetTransportId(),TAG, TAG + ", registerNetworkChangeListener");
        if (context != null && listener != null) {
            synchronized (this.mNetworkChangeListenerSet) {
                // Emptiness is read before the add. For example, adding a listener that is already
                // present to a non-empty set changes nothing and registers nothing.
                boolean isEmpty = this.mNetworkChangeListenerSet.isEmpty();

                this.mNetworkChangeListenerSet.add(listener);
                // the receiver is registered only when the first listener arrives
                if (isEmpty) {
                    this.registerNetReceiver(context);
                }

            }
        }
    }

    public void unRegisterNetworkChangeListener(Context context, NetworkChangeListener listener) {
        Logger.iif(LogEntry.logGetTransportId(),TAG, TAG + ", unRegisterNetworkChangeListener");
        if (context != null && listener != null) {


            synchronized (this.mNetworkChangeListenerSet) {
                this.mNetworkChangeListenerSet.remove(listener);
                // This also runs when the removed listener was never added but the set is empty
                // anyway, which unregisters and resets the singleton again.
                if (this.mNetworkChangeListenerSet.isEmpty()) {
                    this.unRegisterNetReceiver(context);
                }

            }
        }
    }

    /**
     * Receivers registered without a handler run on the main thread, so implementations are called
     * there, holding the set's lock.
     */
    public interface NetworkChangeListener {
        void onNetworkChange(NetworkInfo networkInfo, String netWorkType);
    }
}
