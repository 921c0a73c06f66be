package com.qihoo.sdk.report.network;

import android.content.Context;

import com.qihoo.sdk.report.common.AgentContext;

import org.json.JSONObject;

/**
 * Sends one package to the stats server right away; false when it could not be sent.
 */
public class NetworkUploader {

    public static boolean upload(Context context, JSONObject json) {
        Context app = AgentContext.resolveContext(context);
        if (!ReportNetwork.hasNetworks()) {
            ReportNetwork.initNetworks(app);
        }
        return ReportNetwork.sendNow(app, json);
    }
}
