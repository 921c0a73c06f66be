/*
 * Routes this agent's records into the app stats agent's EventUploader, so they share its store
 * and its uploads. init creates the static store and initialises EventUploader. saveError and
 * recordEvent call init themselves, so they also work before an explicit init. This agent's
 * DataUploadLevel is mapped by name to the stats agent's enum.
 */
package com.qh360.fdc.report.upload;

import android.content.Context;

import com.qh360.fdc.report.AbTestTag;
import com.qh360.fdc.report.QHStatAgent;
import com.qihoo.sdk.report.common.EventJsonBuilder;
import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.report.common.SessionIds;
import com.qihoo.sdk.report.network.NetworkUploader;
import com.qihoo.sdk.report.upload.EventUploader;

import java.util.Map;

import org.json.JSONObject;

/**
 * This agent's records, kept in the app stats agent's upload store (EventUploader), so both go
 * out together.
 */
public class ReportUploader {

    /** The store, once init ran. */
    public static Store store;

    /** Records by type and session. */
    public static final class Store {
        public void insert(Context context, String appKey, String type, String sessionId, JSONObject json,
                           QHStatAgent.DataUploadLevel level) {
            // EventUploader.init runs on every insert, so the shared instance exists before insert
            // is called on it.
            EventUploader.init(context);
            EventUploader.instance.insert(context, appKey, type, sessionId, json, level(level));
        }
    }

    static com.qihoo.sdk.report.QHStatAgent.DataUploadLevel level(QHStatAgent.DataUploadLevel level) {
        // A null level becomes L5. Other levels map by constant name, for example L9 to the stats
        // agent's L9; a name missing from the other enum makes valueOf throw
        // IllegalArgumentException.
        return level == null ? com.qihoo.sdk.report.QHStatAgent.DataUploadLevel.L5
                : com.qihoo.sdk.report.QHStatAgent.DataUploadLevel.valueOf(level.name());
    }

    /**
     * Synchronized, so concurrent first calls create only one Store.
     */
    public static synchronized void init(Context context) {
        EventUploader.init(context);
        if (store == null) {
            store = new Store();
        }
    }

    public static void initialize(Context context) {
        init(context);
    }

    public static boolean isInitialized() {
        // Checks only that this class's store was created; EventUploader's state is not consulted.
        return store != null;
    }

    public static boolean isEmpty(Context context) {
        return EventUploader.isEmpty(context);
    }

    public static void checkUpload(Context context) {
        EventUploader.checkUpload(context);
    }

    public static void save(Context context, JSONObject json, boolean sendNow, QHStatAgent.DataUploadLevel level) {
        EventUploader.saveEvent(context, json, sendNow, level(level));
    }

    /** As save; a type of 1 or 3 sends at once. */
    public static void save(Context context, JSONObject json, long type, QHStatAgent.DataUploadLevel level) {
        EventUploader.saveEvent(context, json, type, level(level));
    }

    public static void saveError(Context context, String sessionId, JSONObject error) {
        init(context);
        // Errors are stored at level L9 but, unlike recordEvent, no upload is started here.
        store.insert(context, ReportUtils.getAppKey(context), "error", sessionId, error, QHStatAgent.DataUploadLevel.L9);
    }

    /** Sends one package now; false when it could not be sent. */
    public static boolean upload(Context context, JSONObject json) {
        return NetworkUploader.upload(context, json);
    }

    /** Records one event in the current session; level L9 goes out at once. */
    public static void recordEvent(Context context, String eventId, String label, Map properties, int count,
                                   QHStatAgent.DataUploadLevel level, QHStatAgent.SamplingPlan plan, String testCase,
                                   AbTestTag tag) {
        JSONObject event = EventJsonBuilder.buildEvent(context, eventId, label, properties, count, testCase, null,
                System.currentTimeMillis());
        // The tag is added only when present; a record with no tag gets no "tg" key.
        if (tag != null) {
            com.qihoo.sdk.report.common.JsonUtils.put(event, "tg", tag.name());
        }
        init(context);
        // The session id is read at record time, so the event joins whichever session is current
        // now.
        store.insert(context, ReportUtils.getAppKey(context), "event", SessionIds.getSessionId(context), event, level);
        // Only L9 starts an upload at once; every other level, including null, goes to
        // checkUpload.
        if (level == QHStatAgent.DataUploadLevel.L9) {
            ReportUtils.startUpload(context, true);
        } else {
            checkUpload(context);
        }
    }
}
