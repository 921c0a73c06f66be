/*
 * Keeps one app key's tests in step with the server: updateTests decides whether a fetch is due
 * and queues fetchTests, which builds the request from the common and device parameters, caches
 * the reply through cacheTests and, when the cache changed, sets needsReload and calls the
 * session's listener. The context and screen size are static, so all instances in the process
 * share them; the constructor restores the size from preferences while density is still 0.
 */
package com.qh360.fdc.report.abtest;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.qh360.fdc.report.AgentConfig;
import com.qh360.fdc.report.support.DeviceInfoUtil;
import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.report.core.TaskExecutor;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One app key's test state: the screen size the requests report, the tests read from the cache,
 * and the update of the tests from the server (cached in ABTestPrefs).
 */
final class ScreenInfo {

    /**
     * Static fields: the most recently built instance sets context, and the screen values serve
     * every app key alike.
     */
    static Context context;
    static float density;
    static int screenWidth;
    static int screenHeight;

    final String appKey;
    final AbTestSession session;
    /** Whether the cached tests must be read again (they changed since the last read). */
    volatile boolean needsReload = true;
    final List<TestInfo> tests = new ArrayList<TestInfo>();

    ScreenInfo(Context ctx, String appKey, AbTestSession session) {
        context = ctx.getApplicationContext();
        this.appKey = appKey;
        this.session = session;
        // Only while density is 0, as for the first instance in a process, are the size values
        // read back from this key's preferences.
        if (density == 0) {
            density = ABTestPrefs.getLong(context, appKey, "density", 0L);
            screenWidth = (int) ABTestPrefs.getLong(context, appKey, "screenWidth", 0L);
            screenHeight = (int) ABTestPrefs.getLong(context, appKey, "screenHeight", 0L);
        }
    }

    /** Stores the labels the tests may target (sent with the next request). */
    void setCustomLabels(Bundle labels) {
        if (labels == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            for (String key : labels.keySet()) {
                // Bundle values go into the JSON as they are, under their Bundle keys.
                json.put(key, labels.get(key));
            }
            // Stored as one JSON string under "cachedCustomLabels"; a later call replaces the
            // earlier labels whole.
            ABTestPrefs.put(context, appKey, "cachedCustomLabels", json.toString());
        } catch (Exception e) {
            ABTestLog.error("setCustomLabels", e);
        }
    }

    /**
     * Fetches the tests from url on the agent's thread; with onlyWhenDue, only when the update
     * interval (minutes, 120 by default) has passed.
     */
    void updateTests(final String url, final ABTestConfig config, boolean onlyWhenDue) {
        // In manual or safe mode, or without a network, nothing is queued or recorded.
        if (AgentConfig.isManualMode(context) || AgentConfig.isSafeModel(context)
                || !DeviceInfoUtil.isNetworkAvailable(context)) {
            return;
        }
        if (onlyWhenDue) {
            long last = ABTestPrefs.getLong(context, appKey, "lastTestUpdate", 0L);
            long interval = ABTestPrefs.getLong(context, appKey, "timerInterval", 120L) * 60000L;
            // E.g. with the default 120 the interval is 7,200,000 ms; a last update 90 minutes ago
            // (5,400,000 ms) is not due yet, while a last value of 0 is due.
            if (System.currentTimeMillis() - last < interval) {
                return;
            }
        }
        TaskExecutor.get(context).execute(new Runnable() {
            @Override
            public void run() {
                fetchTests(url, config);
            }
        });
    }

    void fetchTests(String url, ABTestConfig config) {
        HttpURLConnection conn = null;
        try {
            // The URL is url plus "?appkey=" and then each non-null parameter as "&name=value",
            // e.g. url + "?appkey=k1&a=1&b=2".
            StringBuilder sb = new StringBuilder(url).append("?appkey=").append(URLEncoder.encode(appKey, "UTF-8"));
            append(sb, ABTestParams.getCommonParams(context, config, appKey));
            append(sb, ABTestParams.getDeviceParams(context, appKey));
            long start = System.currentTimeMillis();
            conn = ReportUtils.openConnection(sb.toString(), "GET", null, "UTF-8");
            String response = ReportUtils.readStream(conn.getInputStream(), "UTF-8");
            // "lnt" holds the milliseconds from opening the connection to having the whole body;
            // it is stored before parsing, so it is kept even when the body is not valid JSON.
            ABTestPrefs.put(context, appKey, "lnt", System.currentTimeMillis() - start);
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject("data");
            // A reply without success true or without a "data" object leaves the cache and
            // lastTestUpdate as they were, so the next due check tries again.
            if (!json.optBoolean("success") || data == null) {
                return;
            }
            ABTestPrefs.put(context, appKey, "lastTestUpdate", System.currentTimeMillis());
            String old = ABTestPrefs.getString(context, appKey, "abtest_cachedTests", null);
            String cached = cacheTests(data);
            // The listener runs only when the cache string differs from the one stored before, so
            // an identical reply stays silent; the completed flag stays false until the listener
            // wrapper sets it.
            if (cached != null && !cached.equals(old)) {
                ABTestPrefs.put(context, appKey, "KEY_ABTEST_UPDATE_IS_COMPLETED", Boolean.FALSE);
                needsReload = true;
                if (session.testsListener != null) {
                    session.testsListener.onTestsUpdated();
                }
            }
        } catch (Throwable e) {
            // Network and JSON failures are only logged; the connection is still closed below.
            ABTestLog.error("updateTests", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void append(StringBuilder sb, Map<String, Object> params) throws Exception {
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // Null values are skipped; values are URL-encoded, but names are appended as given.
            if (e.getValue() != null) {
                sb.append('&').append(e.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
    }

    /**
     * Keeps the server's tests; the joined list keeps the "0" entries of the new list, the tests
     * in both the new and the old list, and the tests flagged "1".
     */
    private String cacheTests(JSONObject data) throws Exception {
        // E.g. testList "900_6002_4;900_0_1;900_7001_2", old joined list "900_6002_3" and a test
        // "7001" flagged "1" give "900_6002_4;900_0_1;900_7001_2": 6002 stays because it is in
        // both lists, the "0" entry by its id, 7001 by its flag.
        String testList = data.optString("testList", "");
        JSONArray testsArray = data.optJSONArray("tests");
        TestList newList = new TestList(testList);
        TestList oldList = new TestList(ABTestPrefs.getString(context, appKey, "join_abtest_testList", ""));
        TestList.Builder builder = newList.newBuilder();
        for (TestList.Entry e : newList.entries) {
            if (e.testId.equals("0") || oldList.contains(e.testId)) {
                builder.entries.add(e);
            }
        }
        if (testsArray != null) {
            for (int i = 0; i < testsArray.length(); i++) {
                JSONObject t = testsArray.getJSONObject(i);
                String id = t.optString("testId");
                // A flagged test is added only when it is not joined yet, and builder.add finds it
                // only if the new testList names it.
                if ("1".equals(t.optString("flag", "0")) && !TextUtils.isEmpty(id) && !containsId(builder, id)) {
                    builder.add(id);
                }
            }
        }
        // The cache keeps the raw testList and tests, not the joined list, so the change check in
        // fetchTests compares server replies only.
        JSONObject cached = new JSONObject();
        cached.put("testList", testList);
        if (testsArray != null) {
            cached.put("tests", testsArray);
        }
        String cachedStr = cached.toString();
        ABTestPrefs.put(context, appKey, "abtest_cachedTests", cachedStr);
        // The joined list is saved with ';' between entries and becomes the old list of the next
        // update.
        ABTestPrefs.put(context, appKey, "join_abtest_testList", builder.toString());
        return cachedStr;
    }

    private static boolean containsId(TestList.Builder builder, String id) {
        for (TestList.Entry e : builder.entries) {
            if (e.testId.equals(id)) {
                return true;
            }
        }
        return false;
    }
}
