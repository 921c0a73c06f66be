/*
 * Fetches A/B test definitions over HTTP, caches them in per-appKey preferences and keeps the list
 * of joined tests. updateTests runs the mode, network and interval checks on the caller's thread
 * and queues a TestUpdateTask. That task builds the request URL and calls back into fetchTests,
 * which records timing, hands the response data to cacheTests and notifies the engine's listener
 * when the cached data changed. isUpdateDue compares the stored lastTestUpdate stamp with the
 * timerInterval that ControlUpdateTask writes. The static appContext and screen fields are shared
 * by every instance and by the task classes, and each constructor overwrites appContext.
 */
package com.qihoo.sdk.report.abtest;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.sdk.report.BackgroundTask;
import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.report.core.TaskExecutor;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ABTestController {

    String appKey;
    /**
     * Static so that background tasks can read preferences through ABTestController.appContext;
     * the most recently constructed controller sets it.
     */
    static Context appContext;
    final ABTestEngineImpl backend;
    volatile boolean testsDirty = true;

    List<TestInfo> joinedTests = new ArrayList<TestInfo>();
    /**
     * Filled from preferences by loadScreenInfo and stays zero until that runs.
     */
    static int screenWidth;
    public static int screenHeight;
    static float density;

    ABTestController(Context context, String appKey, ABTestEngineImpl engineCore) {
        appContext = context.getApplicationContext();
        this.backend = engineCore;
        this.appKey = appKey;
    }

    /**
     * Null-safe equality: two nulls match, and a null never matches a non-null value.
     */
    private static boolean isSameString(String a, String b) {
        if (a == null) {
            return b == null;
        } else {
            return a.equals(b);
        }
    }

    /**
     * 缓存服务器返回的实验数据，并更新已加入的实验列表。
     * @param jsonObject 服务器返回的data数据
     * @return 缓存的实验数据，失败时为null
     */
    private String cacheTests(JSONObject jsonObject) {
        try {
            // A missing "testList" becomes an empty string and a missing or non-array "tests"
            // becomes null, so both cases are handled below without exceptions.
            String testList = jsonObject.optString("testList", "");
            JSONArray testsArray = jsonObject.optJSONArray("tests");
            String oldTestList = AbTestSpUtil.getString(appContext, appKey, "join_abtest_testList", "");
            TestList newList = new TestList(testList);
            TestList oldList = new TestList(oldTestList);
            // The joined list is rebuilt in order: entries with testId "0" from the new list, then
            // the other entries that TestList.intersect returns for the new list and the joined
            // list stored last time.
            TestList.TestListBuilder builder = newList.newBuilder();
            // 保留新列表中testId为"0"的条目
            for (TestList.TestEntry entry : newList.entries) {
                if (entry.testId.equals("0")) {
                    builder.parts.add(entry);
                }
            }
            // 加入新旧列表共有的其他实验
            for (TestList.TestEntry entry : TestList.intersect(newList, oldList).entries) {
                if (!entry.testId.equals("0")) {
                    builder.addTestId(entry.testId);
                }
            }
            // flag为1的实验若不在该testList中就添加
            if (testsArray != null && testsArray.length() > 0) {
                for (int i = 0; i < testsArray.length(); i++) {
                    JSONObject tmpJson = testsArray.getJSONObject(i);
                    String flag = tmpJson.optString("flag", "0");
                    if (flag.equals("1")) {
                        String tmpId = tmpJson.optString("testId");
                        boolean containsK = false;
                        for (TestList.TestEntry testEntry : builder.parts) {
                            if (testEntry.testId.equals(tmpId)) {
                                containsK = true;
                                break;
                            }
                        }
                        if (!containsK) {
                            // 不在就添加进去
                            builder.addTestId(tmpId);
                        }
                    }
                }
            }

            // cached is filled before testList is reassigned to the built string, so
            // abtest_cachedTests keeps what the server sent while join_abtest_testList keeps the
            // joined result.
            JSONObject cached = new JSONObject();
            cached.put("testList", testList);
            if (testsArray != null) {
                cached.put("tests", testsArray);
            }
            testList = builder.toString();
            String cachedStr = cached.toString();
            // 在spUtils里记录testList和tests数据
            AbTestSpUtil.putValue(appContext, appKey, "abtest_cachedTests", cachedStr);
            AbTestSpUtil.putValue(appContext, appKey, "join_abtest_testList", testList);
            // fetchTests compares this raw server cache with the previous one, so a change in
            // server data counts as an update, while a change only in the joined list does not.
            return cachedStr;
        } catch (Throwable e) {
            AbTestLog.logErrorWithCause("saveToCache", e);
            return null;
        }
    }

    /**
     * Synchronized because the fields are static and shared. Preferences are read only while
     * density is zero, so a stored density of zero makes every call read them again. Screen sizes
     * are stored as longs and narrowed to int.
     */
    synchronized final void loadScreenInfo() {
        if (density == 0) {
            density = AbTestSpUtil.getPrefs(appContext, appKey)
                    .getFloat("density", 0);
            screenWidth = (int) AbTestSpUtil.getLong(appContext, appKey, "screenWidth", 0);
            screenHeight = (int) AbTestSpUtil
                    .getLong(appContext, appKey, "screenHeight", 0);
        }
    }

    /**
     * Stores every bundle entry as JSON under cachedCustomLabels, which TestUpdateTask later sends
     * as the customLabels query parameter; a value that JSONObject rejects makes this throw.
     */
    public final void saveCustomLabels(Bundle bundle) throws Throwable {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            json.put(key, bundle.get(key));
        }
        AbTestSpUtil.putValue(appContext, appKey,
                "cachedCustomLabels", json.toString());
    }

    /**
     * 请求实验数据，获得数据后缓存到本地。
     *
     * @param appAddress 请求地址
     * @param config     用户传入的配置
     */
    final void fetchTests(String appAddress, ABTestConfig config) {

        // Starts empty so that when the connection fails, the empty check below ends the method.
        String response = "";
        try {

            AbTestLog.logDebug("start test update:" + String.valueOf(appAddress));
            long reqTime = System.currentTimeMillis();
            try {
                HttpURLConnection connection = ReportUtils.openConnection(appAddress, "GET", null, "UTF-8");

                if (!config.enableIntegrateMode) {
                    SessionTracker.reportEvent(appContext, appKey, "dc_updateTestHttpReq");
                }
                response = ReportUtils.readStream(connection.getInputStream(), "UTF-8");
            } catch (Throwable e) {
                AbTestLog.logErrorWithCause("updateTestHttp", e);
            } finally {
                AbTestLog.logDebugTrace(
                        null,
                        "req url:%s succeed.content:%s 用时%d 毫秒",
                        appAddress, response, System.currentTimeMillis() - reqTime
                );
            }
            // lnt holds the request duration in milliseconds and is written even when the request
            // failed.
            AbTestSpUtil.putValue(appContext,
                    appKey, "lnt", System.currentTimeMillis() - reqTime);

            if (TextUtils.isEmpty(response)) {
                return;
            }

            JSONObject respJson = new JSONObject(response);

            // lastTestUpdate is written here, on a success response outside integrate mode, so
            // isUpdateDue keeps reporting the update as due until such a response arrives.
            if (respJson.optBoolean("success")) {
                if (!config.enableIntegrateMode) {
                    AbTestSpUtil.putValue(appContext,
                            appKey, "lastTestUpdate", System.currentTimeMillis());
                    SessionTracker.reportEvent(appContext, appKey, "dc_updateTestHttpResp");
                }
                // Read before cacheTests overwrites it, so the comparison below sees the previous
                // value.
                String oldCached = AbTestSpUtil.getString(appContext,
                        appKey, "abtest_cachedTests", null);
                JSONObject dataValue = respJson.optJSONObject("data");
                if (dataValue == null) return;
                String newCached = cacheTests(dataValue);

                // 判断新旧缓存数据是否一致，如果两次数据不一致，则将KEY_ABTEST_UPDATE_IS_COMPLETED置false
                if (!isSameString(oldCached, newCached)) {
                    AbTestSpUtil.putValue(appContext, config.appKey, "KEY_ABTEST_UPDATE_IS_COMPLETED",
                            false);
                    // The listener hears about an update only when the cache changed; if
                    // cacheTests failed and returned null, any existing cache counts as changed.
                    if (backend.listener != null) {
                        backend.listener.onTestsUpdated();
                        AbTestLog.logDebug("test updated.");
                    }
                }
            } else {
                if (respJson.has("errorMsg")) {
                    AbTestLog.logDebug(respJson.optString("errorMsg"));
                }
            }
        } catch (Throwable e) {
            AbTestLog.logErrorWithCause("updateTestHttp", e);
        }
    }

    /**
     * A true stampCheck applies the interval check here and again inside the queued task; a false
     * one fetches regardless of lastTestUpdate.
     */
    final void updateTests(final String appAddress, final ABTestConfig config, final boolean stampCheck) {
        if (QHConfig.isManualMode(appContext)) {
            AbTestLog.logDebug("updateTestNow now is manualMode");
            return;
        }
        if (QHConfig.isSafeModel(appContext)) {
            AbTestLog.logDebug("updateTestNow now is safeMode");
            return;
        }

        if (!ReportUtils.isNetworkAccessible(appContext)) {
            //无法访问网络，不处理
            return;
        }

        if (config.enableIntegrateMode) {
            //完全集成模式，不处理
            return;
        }
        // Reported after the early returns, so this count covers only calls that reach scheduling.
        SessionTracker.reportEvent(appContext, appKey, "dc_updateTestCall");
        if (stampCheck) {

            if (!isUpdateDue()) return;
        }
        BackgroundTask task = new TestUpdateTask(this, stampCheck, appAddress, config);
        TaskExecutor.get(appContext).execute(task);
    }

    /**
     * timerInterval is in minutes and defaults to 120; a missing lastTestUpdate reads as 0, which
     * makes the first check due. Example: 120 minutes gives 7,200,000 ms, so a last update 90
     * minutes ago (5,400,000 ms) is skipped and one 121 minutes ago is due.
     */
    final boolean isUpdateDue() {
        long last = AbTestSpUtil.getLong(appContext, appKey, "lastTestUpdate", 0L);
        long timerInterval = AbTestSpUtil.getLong(appContext, appKey, "timerInterval", 120);
        long timeSpan = System.currentTimeMillis() - last;
        long interval = timerInterval * 60L * 1000L;
        if (timeSpan < interval) {
            AbTestLog.logDebugTrace(null, "skip update,timeSpan:%d", timeSpan);
            return false;
        } else {
            return true;
        }
    }


}
