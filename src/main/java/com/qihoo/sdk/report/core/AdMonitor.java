/*
 * Stores one activation event at upload level L9 the first time init runs, and records a flag in
 * the agent's store so later calls skip it.
 */
package com.qihoo.sdk.report.core;

import android.content.Context;

import com.qihoo.sdk.report.common.PrefsReader;
import com.qihoo.sdk.report.store.ReportStore;
import com.qihoo.sdk.report.QHStatAgent;

import org.json.JSONObject;

/**
 * Ad activation tracking: records the app's first activation (once) as an event.
 */
public class AdMonitor {

    public static void init(Context context) {
        if (PrefsReader.getString(context, "ad_activated", null) != null) {
            return;
        }
        try {
            JSONObject event = new JSONObject();
            event.put("e", "__DC_ACTIVE__");
            event.put("t", System.currentTimeMillis());
            ReportStore.save(context, event, 1L, QHStatAgent.DataUploadLevel.L9);
            // The flag is written only after save returns, so if saving throws, the next init
            // tries again.
            PrefsReader.putString(context, "ad_activated", "1");
        } catch (Throwable ignored) {
        }
    }
}
