/*
 * Lazily created singleton that builds a single push server config from a setting rather than a
 * request. When the device reports a connection, the address is split at its last colon into host
 * and port and passed on with a fixed heartbeat and a validity of one day. Every outcome reaches
 * the listener synchronously, on the caller's thread.
 */
package com.qihoo.pushsdk.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Collections;

/**
 * Finds the push server. Its address is a setting: the system property
 * {@value #ADDRESS_PROPERTY} ("host:port"), the loopback push server by default.
 */
public class ConfigDispatcher {

    public static final String ADDRESS_PROPERTY = "media.editor.push.address";
    static final String DEFAULT_ADDRESS = "127.0.0.1:18090";
    /**
     * 240000 ms, so four minutes between heartbeats.
     */
    static final long HEARTBEAT = 240000L;

    /** Told the outcome of a load; reason 1 means there is no network. */
    public interface ConfigLoadListener {
        void onConfigLoad(ConfigLoadResult result, PushConfig matched, boolean success, int reason, boolean fromCache);
    }

    private static ConfigDispatcher instance;
    private final Context context;

    private ConfigDispatcher(Context context) {
        this.context = context;
    }

    /**
     * The first call's context is kept; contexts passed in later calls are ignored.
     */
    public static synchronized ConfigDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigDispatcher(context);
        }
        return instance;
    }

    public void loadConfig(ConfigLoadListener listener, boolean force) {
        if (!networkAvailable()) {
            listener.onConfigLoad(null, null, false, 1, false);
            return;
        }
        try {
            String address = System.getProperty(ADDRESS_PROPERTY, DEFAULT_ADDRESS);
            int colon = address.lastIndexOf(':');
            PushConfig config = new PushConfig(address.substring(0, colon),
                    Integer.parseInt(address.substring(colon + 1)), HEARTBEAT,
                    System.currentTimeMillis() + 24 * 3600 * 1000L);
            listener.onConfigLoad(new ConfigLoadResult(Collections.singletonList(config)), config, true, 0, false);
        } catch (RuntimeException e) {
            // A bad address or a non-numeric port ends here with reason 2 and no config.
            listener.onConfigLoad(null, null, false, 2, false);
        }
    }

    private boolean networkAvailable() {
        // With no context, the network is taken to be up.
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
