package com.qihoo.qpush.report.util;

import android.content.Context;

import com.qihoo.sdk.report.common.ChannelStore;

import org.json.JSONObject;

/** The client data (header values) kept under the agent's key. */
public class JsonStore {

    /** The client data to send; the flag is unused here. */
    public static JSONObject load(Context context, String key, boolean unused) {
        return ChannelStore.buildClientData(context, key);
    }

    public static void save(Context context, String key, String name, String value) {
        ChannelStore.put(context, key, name, value);
    }
}
