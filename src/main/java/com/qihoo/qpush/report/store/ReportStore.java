/*
 * Adapts the push agent's store calls to EventUploader. Each record is stored with the push
 * agent's upload level mapped to the app agent's enum of the same name, and null becomes L5. add
 * and addWithId open the uploader before inserting, while the timed and raw paths call static
 * EventUploader methods directly. isBusy always returns false, and isOpen reports whether the
 * uploader is initialised.
 */
package com.qihoo.qpush.report.store;

import android.content.Context;

import com.qihoo.qpush.report.QHStatAgent;
import com.qihoo.qpush.report.limit.LimitCounter;
import com.qihoo.sdk.report.upload.EventUploader;

import org.json.JSONObject;

/**
 * The push stats agent's records, kept in the app stats agent's upload store (EventUploader),
 * so both go out together.
 */
class ReportStore {

    /**
     * The mapping goes by constant name, so each push level needs an app level of the same name or
     * valueOf throws IllegalArgumentException; for example, L9 maps to the app's L9 and null to
     * L5.
     */
    private static com.qihoo.sdk.report.QHStatAgent.DataUploadLevel level(QHStatAgent.DataUploadLevel level) {
        return level == null ? com.qihoo.sdk.report.QHStatAgent.DataUploadLevel.L5
                : com.qihoo.sdk.report.QHStatAgent.DataUploadLevel.valueOf(level.name());
    }

    void add(Context context, String uid, String type, JSONObject json, QHStatAgent.DataUploadLevel level) {
        // An empty id marks a record that has no id of its own.
        addWithId(context, uid, type, "", json, level);
    }

    void addWithId(Context context, String uid, String type, String id, JSONObject json,
                   QHStatAgent.DataUploadLevel level) {
        // init comes first, so the instance is set up before insert uses it.
        EventUploader.init(context);
        EventUploader.instance.insert(context, uid, type, id, json, level(level));
    }

    /** A record with its own header (client data); timer 1 or 3 sends it at once. */
    void addTimed(Context context, String uid, JSONObject json, long timer, QHStatAgent.DataUploadLevel level) {
        EventUploader.saveEvent(context, json, timer, level(level));
    }

    void saveRaw(Context context, String json, String key) {
        try {
            // key is not used here. A string that is not valid JSON makes the JSONObject
            // constructor throw, and that record is dropped without notice.
            EventUploader.saveEvent(context, new JSONObject(json), false, level(null));
        } catch (Exception ignored) {
        }
    }

    void saveWithCounter(Context context, String json, LimitCounter counter) {
        saveRaw(context, json, null);
        // A null counter skips counting.
        if (counter != null) {
            counter.count++;
        }
    }

    boolean isBusy(Context context) {
        return false;
    }

    boolean isOpen(Context context) {
        return EventUploader.isInitialized();
    }

    void flush(Context context) {
        EventUploader.checkUpload(context);
    }

    byte[] getReportData(Context context) {
        EventUploader.init(context);
        // Opens the store first, then reads the next stored package as bytes.
        return EventUploader.instance.readNext(context);
    }
}
