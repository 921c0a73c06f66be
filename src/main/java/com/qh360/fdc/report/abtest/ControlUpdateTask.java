/*
 * Asks the stats server for one app key's control settings as a background task, then stores the
 * returned update interval and the time of the request in that key's ABTestPrefs.
 */
package com.qh360.fdc.report.abtest;

import android.content.Context;

import com.qihoo.sdk.report.BackgroundTask;
import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.ReportUtils;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Fetches the A/B test control settings (update interval in hours, "interval") and records when.
 */
final class ControlUpdateTask extends BackgroundTask {

    final ScreenInfo controller;
    final Context context;

    ControlUpdateTask(ScreenInfo controller, Context context) {
        super(true);
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void runTask() throws Throwable {
        HttpURLConnection conn = null;
        try {
            conn = ReportUtils.openConnection(AgentContext.serverUrl + "/su/index.php?k="
                    + ReportUtils.encode(controller.appKey), "GET", null, "UTF-8");
            // The whole body is read as one JSON object; a body that is not JSON throws out of
            // runTask before anything is stored.
            JSONObject json = new JSONObject(ReportUtils.readStream(conn.getInputStream(), "UTF-8"));
            if (json.has("interval")) {
                // When "interval" is present but cannot be read as a number, 24 is stored.
                ABTestPrefs.put(context, controller.appKey, "controlInterval", json.optLong("interval", 24L));
            }
            // The time is stored even when the reply has no "interval", so it marks every request
            // whose reply parsed as JSON.
            ABTestPrefs.put(context, controller.appKey, "lastControlUpdate", System.currentTimeMillis());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
