/*
 * Singleton that reports whether the active network is Wi-Fi, another connected type or absent,
 * and relays system connectivity broadcasts to a single registered listener as those type codes.
 * getInstance creates the instance lazily. registerNetReceiver stores the listener and registers
 * the receiver on the application context, and unRegisterNetReceiver removes the receiver and
 * clears the listener.
 */
package net.renrira.videocloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qihoo.videocloud.utils.NetLogger;

/**
 * listen network change
 */
public class NetworkStateMonitor {
    /**
     * Codes passed to listeners; INVALID covers both the case with no connected network and a
     * query refused with SecurityException.
     */
    public static final int NETWORK_TYPE_INVALID = 0;
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_NOT_WIFI = 2;
    public static final int NETWORK_TYPE_UNKOWN = -1;

    static final String TAG = "NetworkStateMonitor";

    private static NetworkStateMonitor instance;

    NetworkChangeListener mNetworkChangeListener;

    public interface NetworkChangeListener {
        void onNetworkChange(int type);
    }

    private NetworkStateMonitor() {
    }

    public synchronized static NetworkStateMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkStateMonitor();
        }
        return instance;
    }

    /**
     * Any connected network whose type name is not WIFI, compared without regard to case, counts
     * as NOT_WIFI; a SecurityException yields INVALID instead of propagating.
     */
    public static int getNetworkType(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return info.getTypeName().equalsIgnoreCase("WIFI") ? NETWORK_TYPE_WIFI : NETWORK_TYPE_NOT_WIFI;
            }
        } catch (SecurityException e) {
            // ignore
        }
        return NETWORK_TYPE_INVALID;
    }

    /**
     * Any code other than WIFI and NOT_WIFI, including INVALID, is labelled disconnect.
     */
    public static String getNetworkType(int type) {
        switch (type) {
            case NETWORK_TYPE_WIFI:
                return "wifi";
            case NETWORK_TYPE_NOT_WIFI:
                return "not wifi";
            default:
                return "disconnect";
        }
    }

    /**
     * Registers on the application context, so the registration does not depend on the caller's
     * context; a null ctx leaves any previous listener in place.
     */
    public void registerNetReceiver(Context ctx, NetworkChangeListener listener) throws SecurityException {
        NetLogger.i(TAG, TAG + ",registerNetReceiver: " + listener.toString());
        if (ctx != null) {
            this.mNetworkChangeListener = listener;
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            ctx.getApplicationContext().registerReceiver(mNetReceiver, filter);
        }
    }

    /**
     * The listener is cleared even when unregistering throws, for example because the receiver was
     * never registered.
     */
    public void unRegisterNetReceiver(Context ctx) {
        NetLogger.i(TAG, TAG + ",unRegisterNetReceiver. ");
        if (mNetReceiver != null && ctx != null) {
            try {
                ctx.getApplicationContext().unregisterReceiver(mNetReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.mNetworkChangeListener = null;
            }
        }
    }

    private BroadcastReceiver mNetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Starts as INVALID so a broadcast without a connected network reports INVALID;
            // exceptions during the query are logged and not rethrown, so the listener then hears
            // nothing.
            int type = NETWORK_TYPE_INVALID;
            if (intent.getAction().equals(
                    ConnectivityManager.CONNECTIVITY_ACTION)) {
                try {
                    ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        type = getNetworkType(ctx);
                    }
                    NetLogger.i(TAG, TAG + ",onNetworkChange: " + type);
                    if (mNetworkChangeListener != null) {

                        mNetworkChangeListener.onNetworkChange(type);
                    }
                } catch (Exception e) {
                    NetLogger.e(TAG, TAG + ",onNetworkChange: e:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

    };
}
