/*
 * Stores the agent's records in the EventUploader's file queue and then decides whether an upload
 * starts. save passes a record with its type to saveEvent. saveError and trackEvent first call
 * EventUploader.init, then insert the JSON under "error" or "event" for the session. An upload
 * then starts right away, or only when the report policy is real time.
 */
package com.qihoo.sdk.report.store;

import android.content.Context;

import com.qihoo.sdk.report.AbTestTag;
import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.common.EventJsonBuilder;
import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.report.common.SessionIds;
import com.qihoo.sdk.report.upload.EventUploader;

import java.util.Map;

import org.json.JSONObject;

/**
 * Records the agent's events, errors and launch data in the upload store.
 */
public class ReportStore {

    /**
     * A type of 1 or 3 makes saveEvent start the upload at once; otherwise only level L9 does.
     */
    public static void save(Context context, JSONObject json, long type, QHStatAgent.DataUploadLevel level) {
        EventUploader.saveEvent(context, json, type, level);
    }

    public static void saveError(Context context, String sessionId, JSONObject error) {
        // instance stays null until the first init, so insert below would fail without this call.
        EventUploader.init(context);
        // The error is stored at level L9, but insert itself starts no upload; checkUpload starts
        // one only when the report policy is 1.
        EventUploader.instance.insert(context, ReportUtils.getAppKey(context), "error", sessionId, error,
                QHStatAgent.DataUploadLevel.L9);
        EventUploader.checkUpload(context);
    }

    /**
     * Records one event. Sampling plans A and B keep half of the devices each (by the parity of the
     * m2 id's hash); NONE keeps all.
     */
    public static void trackEvent(Context context, String eventId, String label, Map properties, int count,
                                  QHStatAgent.DataUploadLevel level, QHStatAgent.SamplingPlan plan, String testCase,
                                  AbTestTag tag) {
        String sessionId = SessionIds.getSessionId(context);
        if (plan == QHStatAgent.SamplingPlan.A || plan == QHStatAgent.SamplingPlan.B) {
            // The mask keeps only the lowest bit, so even a negative hash gives 0 or 1: a hashCode
            // of -3 gives 1, and that device is kept only under plan B.
            int half = (ReportUtils.getM2(context).hashCode() & 1);
            if (half != (plan == QHStatAgent.SamplingPlan.A ? 0 : 1)) {
                return;
            }
        }
        // The event is stamped with the current time, and only after sampling has accepted it.
        JSONObject event = EventJsonBuilder.buildEvent(context, eventId, label, properties, count, testCase, tag,
                System.currentTimeMillis());
        EventUploader.init(context);
        EventUploader.instance.insert(context, ReportUtils.getAppKey(context), "event", sessionId, event, level);
        // Level L9 starts the upload immediately; the other levels wait unless the agent reports
        // in real time.
        if (level == QHStatAgent.DataUploadLevel.L9) {
            ReportUtils.startUpload(context, true);
        } else {
            EventUploader.checkUpload(context);
        }
    }
}
