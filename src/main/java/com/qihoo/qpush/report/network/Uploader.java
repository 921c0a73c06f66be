/*
 * Sends every stored package on the calling thread. It returns quietly when the agent has no
 * context, opens the upload store, sets up the networks if needed, and then sends.
 */
package com.qihoo.qpush.report.network;

import android.content.Context;

import com.qihoo.qpush.report.util.GlobalConfig;
import com.qihoo.sdk.report.network.ReportNetwork;
import com.qihoo.sdk.report.upload.EventUploader;

/** Sends all stored packages, on the calling thread. */
public class Uploader {

    public static void uploadAll() {
        Context context = GlobalConfig.getAppContext();
        if (context == null) {
            return;
        }
        EventUploader.init(context);
        // The networks are initialised only when none exist yet, so repeated calls reuse them.
        if (!ReportNetwork.hasNetworks()) {
            ReportNetwork.initNetworks(context);
        }
        ReportNetwork.sendStoredData();
    }
}
