/*
 * Builds the JSON objects for report messages: a header wrapper, events, activity durations,
 * native logs and stack traces. Each builder puts fixed keys plus extra fields through
 * MovieBuilder.putValue. Every builder except buildEvent catches and logs its own errors and
 * returns whatever was filled in so far. buildEvent also stamps network, session, a random sample
 * value and process and thread ids, then adds A/B-test fields from QHStatAgent.sessionManager via
 * attachAbTest.
 */
package com.qh360.fdc.report.support;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.qh360.fdc.report.AbTestTag;
import com.qh360.fdc.report.QHStatAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportJson {

    private static final String TAG = "JSON";

    /**
     * Wraps the base header, with fs added, under "header" alongside type 2; on failure it logs
     * and returns the wrapper with whatever keys were set.
     */
    public static JSONObject buildHeader(Context context, long fs) {
        JSONObject header = FrameSlideDataController.buildBaseHeader(context, DeviceInfoUtil.getVersionName(context));
        JSONObject messageJson = new JSONObject();
        try {
            MovieBuilder.putValue(header, "fs", fs);
            messageJson.put("header", header);
            messageJson.put("type", 2);
        } catch (Throwable e) {
            DeviceInfoUtil.logError(TAG, "", e);
        }
        return messageJson;
    }

    /**
     * Declared to throw JSONException, so failures of the plain put calls reach the caller rather
     * than being logged here.
     */
    public static JSONObject buildEvent(Context context, String key, String label, Map<String, Object> segmentation, int count,
                                        String abid, AbTestTag abt, long timestamp) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("time", timestamp);
        data.put("key", key);
        data.put("label", label);
        data.put("acc", count);

        // Segmentation goes in as a nested "seg" object only when the map is non-null and
        // non-empty; its values are put as given.
        if (segmentation != null && segmentation.size() > 0) {
            JSONObject segmentationJsonObj = new JSONObject();
            Iterator iterator = segmentation.keySet().iterator();
            while (iterator.hasNext()) {
                String segKey = (String) iterator.next();
                segmentationJsonObj.put(segKey, segmentation.get(segKey));
            }
            data.put("seg", segmentationJsonObj);
        }

        MovieBuilder.putValue(data, "ne", DeviceInfoUtil.getNetworkType(context));
        String seesionId = SessionManager.getSessionId(context);
        MovieBuilder.putValue(data, "session", seesionId);
        // $r is a fresh random integer from 0 to 99 on each event.
        int range = new Random().nextInt(100);
        MovieBuilder.putValue(data, "$r", range);
        int pid = Process.myPid();
        int tid = Process.myTid();
        String pName = DeviceInfoUtil.getProcessName(pid);
        // For example, process "com.demo" with pid 1234 and tid 1240 gives "com.demo_1234_1240".
        String pti = pName + "_" + pid + "_" + tid;
        MovieBuilder.putValue(data, "pti", pti);

        // A/B fields are set only when abid is non-empty; the tag object itself is passed here,
        // while buildActivities passes abt.name().
        if (!TextUtils.isEmpty(abid)) {
            MovieBuilder.putValue(data, "abt", abid);
            MovieBuilder.putValue(data, "ab", abt);
        }
        // Runs after the explicit fields and adds testId, planId and isTest for this event key
        // when they are available.
        attachAbTest(context, data, key);
        return data;
    }

    public static JSONObject buildActivities(String application, long startMillis, long endMillis, long duration, String label, String abid, AbTestTag abt) {
        JSONObject data = new JSONObject();
        try {
            data.put("start_millis", startMillis);
            data.put("end_millis", endMillis);
            data.put("duration", duration);
            data.put("activities", application);
            data.put("label", label);

            if (!TextUtils.isEmpty(abid)) {
                MovieBuilder.putValue(data, "abt", abid);
                MovieBuilder.putValue(data, "ab", abt.name());
            }
        } catch (Throwable e) {
            DeviceInfoUtil.logError(TAG, "", e);
        }
        return data;
    }

    public static JSONObject buildNativeLog(String nativeCrash, String logLevel, String activity, long timestamp, String abid, boolean isWholeLog) {
        JSONObject data = new JSONObject();
        try {
            if (isWholeLog) {
                // 如果为全景日志
                CRC32 crc32 = new CRC32();
                // CRC32 over the log's bytes in the default charset gives an unsigned 32-bit
                // value, stored as a long from 0 to 4294967295.
                crc32.update(nativeCrash.getBytes());
                data.put("crc", crc32.getValue());
            }
            data.put("isWholeLog", isWholeLog);
            data.put("native", nativeCrash);
            data.put("time", timestamp);
            data.put("level", logLevel);
            data.put("activity", activity);
            // abid goes under "vn" here, not under "abt" as in the event builders.
            MovieBuilder.putValue(data, "vn", abid);
        } catch (JSONException e) {
            DeviceInfoUtil.logError(TAG, "JSON", e);
        } catch (Throwable e) {
            DeviceInfoUtil.logError(TAG, "", e);
        }
        return data;
    }

    public static JSONObject buildStackTrace(String errStack, String errLog, String logLevel, String activity, long timestamp, String abid) {
        JSONObject data = new JSONObject();
        try {
            if (!TextUtils.isEmpty(errLog)) {
                // Log text is URL-encoded as UTF-8, so "a b&c" becomes "a+b%26c"; logcat is left
                // out when empty.
                data.put("logcat", URLEncoder.encode(errLog, "utf-8"));
            }
            data.put("stacktrace", URLEncoder.encode(errStack, "utf-8"));
            data.put("time", timestamp);
            data.put("level", logLevel);
            data.put("activity", activity);
            MovieBuilder.putValue(data, "vn", abid);
        } catch (JSONException e) {
            DeviceInfoUtil.logError(TAG, "JSON", e);
        } catch (UnsupportedEncodingException e) {
            DeviceInfoUtil.logError(TAG, "Unsupported", e);
        } catch (Throwable e) {
            DeviceInfoUtil.logError(TAG, "", e);
        }
        return data;
    }

    /**
     * Adds test fields only when sessionManager exists and returns non-empty JSON holding both
     * testId and planId. isTest is written as 1 only when true and is otherwise left out. A parse
     * error is caught and logged and adds nothing.
     */
    private static void attachAbTest(Context context, JSONObject data, String key) {
        try {
            if (QHStatAgent.sessionManager == null) {
                DeviceInfoUtil.logInfo(TAG, "qhABTestAPI is null return ", null);
                return;
            }
            String abTestInfo = QHStatAgent.sessionManager.getAbTestInfo(context, key);
            if (TextUtils.isEmpty(abTestInfo)) {
                return;
            }
            JSONObject abTestJson = new JSONObject(abTestInfo);
            String testId = abTestJson.optString("testId");
            String planId = abTestJson.optString("planId");
            boolean isTest = abTestJson.optBoolean("isTest", false);
            if (!TextUtils.isEmpty(testId) && !TextUtils.isEmpty(planId)) {
                MovieBuilder.putValue(data, "testId", testId);
                MovieBuilder.putValue(data, "planId", planId);
                if (isTest) {
                    MovieBuilder.putValue(data, "isTest", 1);
                }
            }
        } catch (Throwable e) {
            DeviceInfoUtil.logError(TAG, "", e);
        }
    }
}
