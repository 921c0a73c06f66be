/*
 * Turns connectivity-change broadcasts into one of three network states and passes the state to
 * every registered listener. onReceive queries the Wi-Fi and mobile network info, picks
 * NET_DISABLE, NET_WIFI or NET_MOBILE, and notifyChange calls each listener in a static list.
 * Because that list is static, a listener added with addListener receives events from any instance
 * of this receiver until it is removed.
 */
package com.solradex.framework.util.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * 网络变化通知
 *
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    private static final String NET_CHANGE_ACTION = ConnectivityManager.CONNECTIVITY_ACTION;
    public static final int NET_DISABLE = 0x01;
    public static final int NET_WIFI = 0x02;
    public static final int NET_MOBILE = 0x03;

    public interface NetEventListener {
        void onNetChanged(int nettype);
    }

    /**
     * Static and not synchronized; every receiver instance shares it.
     */
    public static ArrayList<NetEventListener> mListeners = new ArrayList<NetEventListener>();

    /**
     * Skips a listener already present by equals, so adding it twice still gives one callback per
     * change.
     */
    public static void addListener(NetEventListener listener){
        if(!mListeners.contains(listener))
            mListeners.add(listener);
    }

    /**
     * Ignores null and listeners that were never registered.
     */
    public static void removeListener(NetEventListener listener){
        if(listener != null && mListeners.contains(listener))
            mListeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals(NET_CHANGE_ACTION)) {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Only a connected network counts, not merely an available one. Wi-Fi connected with
            // mobile disconnected gives NET_WIFI; both disconnected gives NET_DISABLE.
            boolean wifiOn = mWifi != null && mWifi.isConnected();
            boolean mobileOn = mMobile != null && mMobile.isConnected();

            // Nothing is sent when the device has neither a wifi nor a mobile network type.
            if (mWifi != null || mMobile != null) {
                if (!wifiOn && !mobileOn) {
                    // Wifi wins when both are connected.
                    notifyChange(NET_DISABLE);
                } else if (wifiOn) {
                    notifyChange(NET_WIFI);
                } else if (mobileOn) {
                    notifyChange(NET_MOBILE);
                }
            }
        }

    }

    /**
     * With no listeners nothing is done, and null entries in the list are skipped.
     */
    private void notifyChange(int nettype){
        if(mListeners.size() > 0) {
            // Iterates over a copy so a listener may call removeListener from inside this loop.
            for(NetEventListener listener : new ArrayList<NetEventListener>(mListeners)){
                if(listener != null) {
                    listener.onNetChanged(nettype);
                }
            }
        }
    }
}
