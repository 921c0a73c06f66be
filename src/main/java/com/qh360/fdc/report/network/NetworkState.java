/*
 * Sets up the app stats agent's networks when needed, then sends JSON through its uploader.
 */
package com.qh360.fdc.report.network;

import android.content.Context;

import com.qihoo.sdk.report.network.NetworkUploader;
import com.qihoo.sdk.report.network.ReportNetwork;

import org.json.JSONObject;

/** This agent's way to the stats server: the app stats agent's (ReportNetwork). */
public class NetworkState {

    public static volatile boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context) {
        // Networks that are already set up are kept; initialized is set either way.
        if (!ReportNetwork.hasNetworks()) {
            ReportNetwork.initNetworks(context);
        }
        initialized = true;
    }

    public static boolean send(Context context, JSONObject json) {
        // The result is the uploader's own success value.
        return NetworkUploader.upload(context, json);
    }
}
