/*
 * Fetches the server's settings for this app with an HTTP GET and copies each field of the
 * answer's "data" object into the agent's store under a "cfg_" prefix. A call within an hour of
 * the last attempt returns at once.
 */
package com.qihoo.sdk.report.config;

import android.content.Context;

import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.PrefsReader;
import com.qihoo.sdk.report.common.ReportUtils;

import java.net.HttpURLConnection;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The stats server's settings for this app (upload interval, switches, levels), fetched at most
 * once an hour and kept in the agent's store, where AgentContext reads them.
 */
public class ConfigManager {

    static final long INTERVAL = 3600 * 1000L;

    public static void load(Context context) {
        Context app = AgentContext.resolveContext(context);
        long last = PrefsReader.getLong(app, "cfg_loaded", 0L);
        if (System.currentTimeMillis() - last < INTERVAL) {
            return;
        }
        // The attempt time is stored before the request, so a failed or non-200 fetch also waits
        // the full hour before the next try.
        PrefsReader.putLong(app, "cfg_loaded", System.currentTimeMillis());
        HttpURLConnection conn = null;
        try {
            conn = ReportUtils.openConnection(AgentContext.serverUrl + "/stat/config?k="
                    + ReportUtils.encode(ReportUtils.getAppKey(app)), "GET", null, "UTF-8");
            if (conn.getResponseCode() != 200) {
                return;
            }
            JSONObject json = new JSONObject(ReportUtils.readStream(conn.getInputStream(), "UTF-8"));
            JSONObject cfg = json.optJSONObject("data");
            if (cfg == null) {
                return;
            }
            Iterator<String> keys = cfg.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = cfg.get(key);
                // Numbers become longs, so "native_crash_limit": 5 lands at
                // cfg_native_crash_limit, where SdkConfig reads it, and 2.5 would be stored as 2.
                // Any other value is stored as its text, so true becomes "true".
                if (value instanceof Number) {
                    PrefsReader.putLong(app, "cfg_" + key, ((Number) value).longValue());
                } else {
                    PrefsReader.putString(app, "cfg_" + key, String.valueOf(value));
                }
            }
        } catch (Throwable e) {
            // Any failure, bad JSON included, is only logged, and keys already written in this
            // pass stay stored.
            ReportUtils.logDebug("ConfigManager", "load: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
