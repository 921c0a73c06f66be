/*
 * Static entry point that routes statistics records to one lazily created ReportStore obtained
 * from StoreFactory. Every reporting method initializes the store on first use. Most methods tag
 * each record with the uid from CommonUtil and a record type such as event, activity, exception or
 * terminate, then hand it to the store with an upload level. After activity and typed records, and
 * after events or exceptions when flush is true, applyReportPolicy may trigger an immediate
 * upload.
 */
package com.qihoo.qpush.report.store;

import android.content.Context;

import com.qihoo.qpush.report.QHStatAgent;
import com.qihoo.qpush.report.util.CommonUtil;
import com.qihoo.qpush.report.limit.LimitCounter;

import org.json.JSONObject;

public class StatFacade {
    /**
     * Null until init runs; each method except isInitialized calls init first while it is still
     * null.
     */
    private static ReportStore instance = null;

    /**
     * Calling this again re-runs StoreFactory.init and reassigns the store.
     */
    public static void init(Context context) {
        StoreFactory.init(context);
        instance = StoreFactory.getStore();
    }

    /**
     * Passes the JSON string through without a uid or type, together with the counter.
     */
    public static void reportWithCallback(Context context, String jsonData, LimitCounter counter) {
        if (instance == null) {
            init(context);
        }
        instance.saveWithCounter(context, jsonData, counter);
    }

    /**
     * Like reportWithCallback, but the store receives a caller-supplied key instead of a counter.
     */
    public static void reportRaw(Context context, String jsonData, String ukey) {
        if (instance == null) {
            init(context);
        }
        instance.saveRaw(context, jsonData, ukey);
    }

    public static void reportActivity(Context context, String sessionId, JSONObject appendData, QHStatAgent.DataUploadLevel level) {
        if (instance == null) {
            init(context);
        }
        String uid = CommonUtil.getUid(context);
        instance.addWithId(context, uid, "activity", sessionId, appendData, level);
        applyReportPolicy(context);
    }

    public static void reportException(Context context, String eventId, JSONObject jsonObject, boolean flush) {
        if (instance == null) {
            init(context);
        }
        String uid = CommonUtil.getUid(context);
        // Exceptions are always stored at level L5, whatever the caller's context.
        instance.addWithId(context, uid, "exception", eventId, jsonObject, QHStatAgent.DataUploadLevel.L5);
        if (flush) {
            applyReportPolicy(context);
        }
    }

    public static void reportTerminate(Context context, JSONObject jsonObject) {
        if (instance == null) {
            init(context);
        }
        String uid = CommonUtil.getUid(context);
        // No policy check follows, so terminate records wait for a timer or another trigger to be
        // uploaded.
        instance.add(context, uid, "terminate", jsonObject, QHStatAgent.DataUploadLevel.L5);
    }

    public static void reportTimed(Context context, JSONObject eventData, long timer, QHStatAgent.DataUploadLevel level) {
        if (instance == null) {
            init(context);
        }
        String uid = CommonUtil.getUid(context);
        // The timer value goes to the store unchanged alongside the event data.
        instance.addTimed(context, uid, eventData, timer, level);
    }

    public static void reportTyped(Context context, JSONObject eventData, String statType) {
        if (instance == null) {
            init(context);
        }
        String uid = CommonUtil.getUid(context);
        instance.add(context, uid, statType, eventData, QHStatAgent.DataUploadLevel.L5);
        applyReportPolicy(context);
    }

    public static void reportEvent(Context context, JSONObject eventData, boolean flush, QHStatAgent.DataUploadLevel level) {
        if (instance == null) {
            init(context);
        }
        String uid = CommonUtil.getUid(context);
        instance.add(context, uid, "event", eventData, level);
        if (flush) {
            applyReportPolicy(context);
        }
    }

    /**
     * Reports state only; unlike the other methods, it never initializes the store.
     */
    public static boolean isInitialized() {
        return instance != null;
    }

    public static boolean isBusy(Context context) {
        if (instance == null) {
            init(context);
        }
        // ReportTimer checks this before each upload and submits nothing while the store reports
        // busy.
        return instance.isBusy(context);
    }

    public static void flush(Context context) {
        if (instance == null) {
            init(context);
        }
        instance.flush(context);
    }

    public static boolean isOpen(Context context) {
        if (instance == null) {
            init(context);
        }
        return instance.isOpen(context);
    }

    /**
     * Only policy mode 1 triggers an upload, called with false; other modes do nothing here.
     * Failures are logged, so callers never see them.
     */
    public static void applyReportPolicy(Context context) {
        try {
            int mode = CommonUtil.getReportPolicyMode(context);
            CommonUtil.log("QHStore", "getReportPolicyMode=" + mode);
            if (mode == 1) {
                CommonUtil.triggerUpload(context, false);
            }
        } catch (Throwable t) {
            CommonUtil.logException("QHStore", "", t);
        }
    }

    public static byte[] getReportData(Context context) {
        if (instance == null) {
            init(context);
        }
        // Returns whatever bytes the store assembles for upload, initializing the store first if
        // needed.
        return instance.getReportData(context);
    }
}
