package com.qihoo.sdk.report.common;

import android.content.Context;

import org.json.JSONObject;

/**
 * Per-app-key values that go into the upload header (channel "ch", user "u", tags) and the
 * header itself.
 */
public class ChannelStore {

    public static void put(Context context, String appKey, String key, String value) {
        PrefsReader.putString(context, appKey + "/" + key, value);
        try {
            JSONObject header = getHeader(context, appKey);
            header.put(key, value);
            saveHeader(context, appKey, header);
        } catch (Throwable e) {
            ReportUtils.logError("ChannelStore", "put", e);
        }
    }

    /** The stored header of appKey, built fresh when none is stored. */
    public static JSONObject getHeader(Context context, String appKey) {
        String stored = PrefsReader.getString(context, "header/" + appKey, null);
        if (stored != null) {
            try {
                return new JSONObject(stored);
            } catch (Throwable ignored) {
            }
        }
        JSONObject header = HeaderBuilder.build(context, appKey);
        saveHeader(context, appKey, header);
        return header;
    }

    public static void saveHeader(Context context, String appKey, JSONObject header) {
        PrefsReader.putString(context, "header/" + appKey, header.toString());
    }

    /** The launch record of a new session: the header and the client's facts. */
    public static JSONObject buildClientData(Context context, String appKey) {
        JSONObject data = new JSONObject();
        try {
            JSONObject header = HeaderBuilder.build(context, appKey);
            saveHeader(context, appKey, header);
            data.put("header", header);
            JSONObject client = new JSONObject();
            client.put("v", ReportUtils.getAppVersion(context));
            client.put("sid", SessionIds.getSessionId(context));
            client.put("t", System.currentTimeMillis());
            data.put("client", client);
        } catch (Throwable e) {
            ReportUtils.logError("ChannelStore", "buildClientData", e);
        }
        return data;
    }
}
