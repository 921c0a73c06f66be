/*
 * Runs the in-process A/B test engine. init stores the context, config and appKey, creates the
 * controller, may queue a control-config refresh, saves custom labels, asks the controller to
 * update tests, then registers a connectivity listener and reports startup timing. Later calls use
 * the fields set by init, so init must run first. getCurrentTests rebuilds TestInfo objects from
 * the cached JSON in shared preferences unless refresh is disabled and the controller's list is
 * clean; otherwise it returns the in-memory list. Activity resumes and new-intent URIs pass screen
 * metrics and callback URLs on through CallbackUrlAction.
 */
package com.qihoo.sdk.report.abtest;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.core.TaskExecutor;
import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.ConfigKeys;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 真实的 ABTest 内部引擎实现
 */
final class ABTestEngineImpl implements AbTestApi {
    private static long defaultIntervalMs = 30000L;

    /**
     * Assigned in init. Listener wrapping and getCurrentTests read its appKey, debugMode and
     * extras, and the network listener passes it to updateTests.
     */
    ABTestConfig config;

    private String appKey;
    private Context context;
    /**
     * Created in init. It holds appKey, the joinedTests list and the testsDirty flag, and
     * JoinTestTask and NetworkListenerImpl reach it through this field.
     */
    ABTestController controller;
    /**
     * volatile so that a listener replaced by setListener is seen by other threads. It holds the
     * MainThreadListener wrapper or null.
     */
    volatile ABTestListener listener;
    /**
     * Created with the engine, but registered with ConfigKeys only near the end of a successful
     * init.
     */
    private ConfigKeys.ConnectivityListener connectivityListener
            = new NetworkListenerImpl(this);

    /**
     * Null-safe comparison that returns false when either side is null, so two null strings count
     * as unequal.
     */
    private static boolean equals(String left, String right) {
        boolean isEquals = false;
        if (left == null || right == null) {
            return isEquals;
        }
        isEquals = left.equals(right);
        return isEquals;
    }

    /**
     * A non-null listener is wrapped in a MainThreadListener built from config.appKey and
     * config.debugMode. A null listener is stored as null, which clears any earlier one. It reads
     * config, so config must already be assigned.
     */
    private void wrapListener(ABTestListener listener) {
        ABTestListener wrapper = null;
        if (listener != null) {
            wrapper = new MainThreadListener(context, config.appKey,
                    config.debugMode, config.debugMode, listener);
        } else {
            wrapper = listener;
        }
        this.listener = wrapper;
    }

    @Override
    public final void init(Context context, ABTestConfig abTestConfig) {
        AbTestLog.logDebug("init: abTestConfig: " + abTestConfig);
        // Any throwable is logged and swallowed, so init never throws to the caller. Fields
        // assigned before the failure stay set.
        try {
            this.context = context;
            config = abTestConfig;
            // config must be assigned before this call, because wrapListener reads config.appKey
            // and config.debugMode.
            wrapListener(abTestConfig.listener);
            appKey = abTestConfig.appKey;
            controller = new ABTestController(context, appKey, this);

            // Stays 0 when no extras are given. It goes to SessionTracker.reportTiming together
            // with tInit.
            long tSession = 0;

            if (abTestConfig.extras != null) {
                // Bundle.getLong returns 0 when the key is absent.
                tSession = abTestConfig.extras.getLong("$start_time");//解析开始时间
                String update = (String) abTestConfig.extras.get("beta_update_test");
                abTestConfig.extras.get("beta_track_test");
                abTestConfig.extras.get("beta_control_test");
                // Only a non-empty value overrides the process-wide AgentContext.betaUpdateTest,
                // which every updateTests call in this engine passes along.
                if (!TextUtils.isEmpty(update)) {
                    AgentContext.betaUpdateTest = update;
                }
                // A missing key reads as false. The value is persisted per appKey.
                boolean disableTestRefresh = abTestConfig.extras.getBoolean("disableTestRefresh");
                AbTestSpUtil.putValue(context, appKey, "disableTestRefresh", disableTestRefresh);
            }
            long tInit = System.currentTimeMillis();

            // 距上次更新超过控制间隔（小时）时，重新拉取控制配置
            if (QHConfig.isManualMode(ABTestController.appContext)) {
                AbTestLog.logDebug("updateControl now is manualMode");
            } else if (QHConfig.isSafeModel(ABTestController.appContext)) {
                AbTestLog.logDebug("updateControl now is safeMode");
            } else {
                // In neither manual nor safe mode, the seconds since lastControlUpdate are
                // compared with controlInterval hours (default 24). A missing timestamp reads as
                // 0, so the elapsed time is huge and a refresh is queued.
                Context appContext = ABTestController.appContext;
                long lastUpdate = AbTestSpUtil.getLong(appContext, controller.appKey, "lastControlUpdate", 0L);
                long elapsedSeconds = (System.currentTimeMillis() - lastUpdate) / 1000L;
                AbTestLog.logDebug("update Control \u66f4\u65b0\u95f4\u9694\u4e3a:" + elapsedSeconds + "\u79d2");
                // Example: controlInterval 24 gives 86400 s. A last update 90000 s ago queues
                // ControlUpdateTask on TaskExecutor; one 3600 s ago queues nothing.
                if (elapsedSeconds >= AbTestSpUtil.getLong(ABTestController.appContext, controller.appKey, "controlInterval", 24L) * 3600L) {
                    ControlUpdateTask task = new ControlUpdateTask(controller, appContext);
                    TaskExecutor.get(appContext).execute(task);
                }
            }

            // The label cache is read before and after saveCustomLabels, and whether the two
            // strings are equal is passed as the third updateTests argument. The empty default
            // makes two missing caches compare equal.
            String old = AbTestSpUtil.getString(context, appKey, "cachedCustomLabels", "");

            if (abTestConfig.metadata != null) {
                controller.saveCustomLabels(abTestConfig.metadata);
            }
            String json = AbTestSpUtil.getString(context, appKey, "cachedCustomLabels", "");

            controller.updateTests(AgentContext.betaUpdateTest, abTestConfig, equals(old, json));
            // Connectivity monitoring starts after the first updateTests. The listener added here
            // calls updateTests again whenever availability is reported.
            ConfigKeys.init(context.getApplicationContext());
            ConfigKeys.addListener(context, connectivityListener);
            SessionTracker.reportTiming(context, appKey, tSession, tInit);

            // 已加入实验但更新完成标记未设置时，补发一次更新回调
            if (!AbTestSpUtil.getBoolean(ABTestController.appContext, controller.backend.config.appKey, "KEY_ABTEST_UPDATE_IS_COMPLETED", true)) {
                // The completion flag defaults to true, so this callback fires only when the flag
                // was explicitly stored as false. It goes to controller.backend.listener, not to
                // this engine's listener field.
                if (controller.backend.config.listener != null) {
                    AbTestLog.logDebug("is have join test but not set flag success");
                    controller.backend.listener.onTestsUpdated();
                }
            }

        } catch (Throwable t) {
            AbTestLog.logErrorWithCause("init", t);
        }
    }

    /**
     * Uses the same before/after cache comparison as init. It relies on init having set context,
     * appKey, controller and config, and any failure is only logged.
     */
    @Override
    public final void setCustomLabels(Bundle customLabels) {
        try {
            AbTestLog.logDebug("setCustomLabels");
            String old = AbTestSpUtil.getString(context, appKey, "cachedCustomLabels", "");
            controller.saveCustomLabels(customLabels);
            String cache = AbTestSpUtil.getString(context, appKey, "cachedCustomLabels", "");
            controller.updateTests(AgentContext.betaUpdateTest, config, equals(old, cache));
        } catch (Throwable t) {
            AbTestLog.logErrorWithCause("setCustomLabels", t);
        }
    }

    @Override
    public final void setListener(ABTestListener listener) {
        wrapListener(listener);
    }

    /**
     * The task runs on TaskExecutor, so this method returns before the join is checked or stored.
     */
    @Override
    public final void joinTest(TestInfo testInfo) {
        JoinTestTask task = new JoinTestTask(this, testInfo);
        TaskExecutor.get(context).execute(task);
    }

    /**
     * The URI is parsed into a CallbackUrlAction, which is run with this engine's context.
     */
    @Override
    public final void onNewIntent(String uri) {
        CallbackUrlAction.parse(uri).handle(context, this);
    }

    @Override
    public final void onPaused() {
    }

    /**
     * A null bundle gives default TestPlanFields, and missing keys read as 0 or null. A bundle
     * without density therefore leaves the stored screen metrics unchanged.
     */
    @Override
    public final void onResumed(Bundle testPlan) {
        TestPlanFields fields;
        if (testPlan == null) {
            fields = new TestPlanFields();
        } else {
            fields = new TestPlanFields();
            fields.dataString = testPlan.getString("dataString");
            fields.density = testPlan.getFloat("density");
            fields.width = testPlan.getInt("screenWidth");
            fields.height = testPlan.getInt("screenHeight");
        }

        // Any non-zero density updates the static ABTestController metrics, but only a positive
        // density is also persisted per appKey.
        if (fields.density != 0) {
            ABTestController.density = fields.density;
            ABTestController.screenHeight = fields.height;
            ABTestController.screenWidth = fields.width;
            ABTestController controller = this.controller;
            if (ABTestController.density > 0.0F) {
                AbTestSpUtil.putValue(ABTestController.appContext, controller.appKey, "density", ABTestController.density);
                AbTestSpUtil.putValue(ABTestController.appContext, controller.appKey, "screenHeight", ABTestController.screenHeight);
                AbTestSpUtil.putValue(ABTestController.appContext, controller.appKey, "screenWidth", ABTestController.screenWidth);
            }
        }

        // A data string from the resumed activity's intent is handled the same way as onNewIntent.
        if (fields.dataString != null) {
            CallbackUrlAction.parse(fields.dataString).handle(context, this);
        }

    }

    /**
     * Returns null when the cache is empty, has no tests array, or parsing throws; otherwise it
     * returns an array of TestInfo.
     */
    @Override
    public final TestInfo[] getCurrentTests() {
        TestInfo[] result = null;
        try {
            AbTestLog.logDebug("getCurrentTests()");
            ABTestController controller = this.controller;
            boolean no_refresh = false;
            if (config.extras != null) {
                no_refresh = config.extras.getBoolean("disableTestRefresh");
            }
            // The list is rebuilt from the preference cache when the controller marks it dirty or
            // when refresh is not disabled. Only with disableTestRefresh true and a clean list is
            // the in-memory list returned; with the default false, every call reparses.
            if (controller.testsDirty || !no_refresh) {
                String serialized = AbTestSpUtil.getString(ABTestController.appContext,
                        controller.appKey, "abtest_cachedTests", null);

                if (!TextUtils.isEmpty(serialized)) {
                    JSONObject json = new JSONObject(serialized);
                    JSONArray tests = json.optJSONArray("tests");
                    if (tests != null) {
                        //读取join_abtest_testList中服务端返回实验id
                        String joinedString = AbTestSpUtil.getString(ABTestController.appContext,
                                controller.appKey, "join_abtest_testList", null);
                        //将实验id封装到对象中
                        TestList joinedTestList = new TestList(joinedString);
                        // joinedTests is cleared and refilled in place rather than replaced.
                        if (!controller.joinedTests.isEmpty()) {
                            controller.joinedTests.clear();
                        }
                        for (int i = 0; i < tests.length(); i++) {
                            json = tests.getJSONObject(i);
                            //获取每个实验是否被禁用，若被禁用，则本机中不进行更新
                            String flag = json.optString("flag");

                            // optString returns an empty string for a missing flag, so a test
                            // without a flag counts as enabled.
                            if (flag.equals("1")) {
                                continue;
                            }
                            //将服务端的json数据封装到对象中
                            TestInfo test = new TestInfo();
                            test.testName = json.optString("testName");
                            test.testId = json.optString("testId");
                            test.planName = json.optString("planName");
                            test.planId = json.optString("planId");
                            test.planIndex = json.optInt("planIndex");
                            // isJoinTest comes from the persisted join_abtest_testList, matched
                            // against the testId that TestList extracts from each raw entry.
                            test.isJoinTest = joinedTestList.containsTestId(test.testId);

                            JSONObject varsObj = json.optJSONObject("vars");
                            if (varsObj != null) {
                                test.vars = new Bundle(controller.getClass().getClassLoader());
                                for (Iterator<String> itr = varsObj.keys();
                                     itr.hasNext(); ) {
                                    String key = itr.next();
                                    Object obj = varsObj.get(key);
                                    // JSON integers are stored as doubles, so callers must read
                                    // them with getDouble. Any other type, including nested
                                    // objects and arrays, is stored as its string form.
                                    if (obj instanceof Boolean) {
                                        test.vars.putBoolean(key, (boolean) obj);
                                    } else if (obj instanceof Integer) {
                                        test.vars.putDouble(key, (int) obj);
                                    } else if (obj instanceof Double) {
                                        test.vars.putDouble(key, (double) obj);
                                    } else {
                                        test.vars.putString(key, String.valueOf(obj));
                                    }
                                }
                            }
                            // metric stays null when the array is missing or empty.
                            JSONArray metricsJson = json.optJSONArray("metric");
                            if (metricsJson != null && metricsJson.length() > 0) {
                                test.metric = new String[metricsJson.length()];
                                for (int j = 0; j < metricsJson.length(); j++) {
                                    test.metric[j] = metricsJson.getString(j);
                                }
                            }
                            controller.joinedTests.add(test);
                        }
                        // Cleared only after every entry has been parsed. If an exception is
                        // thrown part way, testsDirty keeps its value and null is returned.
                        controller.testsDirty = false;
                        result = controller.joinedTests.toArray(new TestInfo[0]);
                    }
                }
            } else {
                // Cached path: copies the in-memory list without touching preferences.
                result = new TestInfo[controller.joinedTests.size()];
                controller.joinedTests.toArray(result);
            }
        } catch (Throwable t) {
            AbTestLog.logErrorWithCause("getCurrentTests()", t);
            result = null;
        }
        return result;
    }

}
