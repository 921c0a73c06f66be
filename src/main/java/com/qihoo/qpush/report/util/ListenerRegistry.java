package com.qihoo.qpush.report.util;

import android.content.Context;

import com.qihoo.sdk.report.common.ConfigKeys;

/** Adds a listener of connectivity and screen changes. */
public class ListenerRegistry {

    public static void register(Context context, ConfigKeys.ConnectivityListener listener) {
        ConfigKeys.addListener(context, listener);
    }
}
