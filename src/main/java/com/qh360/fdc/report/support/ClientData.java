package com.qh360.fdc.report.support;

import android.content.Context;

import com.qihoo.sdk.report.common.ChannelStore;

import org.json.JSONObject;

/** The client data of a new session and the header values (the app stats agent's store). */
public class ClientData {

    public static JSONObject build(Context context, String appKey) {
        return ChannelStore.buildClientData(context, appKey);
    }

    public static void put(Context context, String appKey, String key, String value) {
        ChannelStore.put(context, appKey, key, value);
    }
}
