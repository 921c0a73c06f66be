/*
 * Static helpers for the A/B module: converting label maps and bundles to Bundle or JSON, casting
 * parcelable arrays to TestInfo, and queueing reporting tasks. reportEvent and reportTiming both
 * submit to one single-thread executor, so their tasks run one at a time in the order submitted.
 * toBundle enforces the label rules that init and setCustomLabels rely on.
 */
package com.qihoo.sdk.report.abtest;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.qihoo.sdk.report.QHStatAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionTracker {

    private static final Object LOCK = new Object();
    private static final Pattern LABEL_PATTERN = Pattern.compile("^[0-9a-zA-Z_]+$");

    /**
     * One worker thread is shared by every report call, so the tasks submitted here never run
     * concurrently.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Returns null for a null map. Keys must match LABEL_PATTERN. A String value is kept when key
     * length plus value length is at most 40, a Double or Long value when the key has at most 32
     * characters, and a Boolean value when the key has at most 39. Example: the key "city" with a
     * 36-character value is kept (total 40), and with a 37-character value it is dropped. Entries
     * dropped by these checks do not count toward the 20.
     */
    static Bundle toBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        if (map == null) return null;

        try {
            // size starts at zero. Each stored entry, or entry of another type, adds one, and
            // processing stops once 20 such entries are counted.
            int size = 0;

            for (Map.Entry entry : map.entrySet()) {
                if (size >= 20) {
                    AbTestLog.logWarning("setCustomLabels 数组长度超过最大限制，最大长度为20");
                    return bundle;
                }

                // A non-String key throws ClassCastException, which the catch turns into returning
                // the entries collected so far.
                String keyStr = (String) entry.getKey();
                Object value = entry.getValue();

                if (!isValidLabelKey(keyStr)) {
                    AbTestLog.logWarning("setCustomLabels 包含非字母数字和下划线的字符串");
                } else {
                    if (value instanceof String) {
                        String key = keyStr;
                        String valueStr = String.valueOf(value);
                        if (!isValidLabelKey(key)) {
                            AbTestLog.logWarning("setCustomLabels 包含非字母数字和下划线的字符串");
                            continue;
                        } else if (key.length() + valueStr.length() > 40) {
                            continue;
                        }
                        bundle.putString(key, valueStr);
                    } else if (value instanceof Double) {
                        if (keyStr.length() > 32)
                            continue;
                        bundle.putDouble(keyStr, (Double) value);
                    } else if (value instanceof Boolean) {
                        if (keyStr.length() > 39)
                            continue;
                        bundle.putBoolean(keyStr, (Boolean) value);
                    } else if (value instanceof Long) {
                        if (keyStr.length() > 32)
                            continue;
                        bundle.putLong(keyStr, (Long) value);
                    }

                    size++;
                }
            }
        } catch (Throwable e) {
            AbTestLog.logErrorWithCause("getBundleFromMap", e);
            return bundle;
        }

        return bundle;
    }

    /**
     * Null stays null; values go in through putOpt, so entries whose value is null are left out.
     */
    static JSONObject bundleToJson(Bundle bundle) throws JSONException {
        if (bundle == null) {
            return null;
        } else {
            JSONObject json = new JSONObject();
            for (String key : bundle.keySet()) {
                json.putOpt(key, bundle.get(key));
            }
            return json;
        }
    }

    static JSONObject mapToJson(Map<String, Object> map) throws JSONException {
        if (map == null) {
            return null;
        } else {
            JSONObject json = new JSONObject();
            for (String key : map.keySet()) {
                json.putOpt(key, map.get(key));
            }
            return json;
        }
    }

    /**
     * Returns null both for a null array and for an empty one; an element that is not a TestInfo
     * throws ClassCastException.
     */
    static TestInfo[] toTestInfos(Parcelable[] parcelables) {
        if (parcelables != null) {
            TestInfo[] testInfos = new TestInfo[parcelables.length];
            if (parcelables.length > 0) {
                for (int i = 0; i < parcelables.length; i++) {
                    testInfos[i] = (TestInfo) parcelables[i];
                }
                return testInfos;
            }
        }
        return null;
    }

    public static void reportTiming(Context context, String appKey, long startTime, long endTime) {
        Runnable runnable = new InitTimeReportTask(context, appKey, endTime, startTime);
        executor.execute(runnable);
    }

    public static void reportEvent(Context context, String appKey, String optLabel) {
        Runnable runnable = new DailyCountTask(context, appKey, optLabel);
        executor.execute(runnable);
    }

    static void reportNonEmptyEvent(Context context, String eventId, HashMap map) throws JSONException {
        // An empty map sends no event.
        if (map.size() <= 0) {
            return;
        }
        QHStatAgent.onEvent(context, eventId, map);
    }

    /**
     * A null key is invalid; otherwise every character must be a letter, digit or underscore, so
     * "city_1" passes and "a-b" fails.
     */
    private static boolean isValidLabelKey(String key) {
        if (key == null) {
            return false;
        } else {
            Matcher matcher = LABEL_PATTERN.matcher(key);
            return matcher.matches();
        }
    }

}
