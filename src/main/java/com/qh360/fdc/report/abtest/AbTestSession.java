/*
 * Runs A/B testing for one app key in the process that owns the test data. init wires a ScreenInfo
 * controller, stores options, may start a background control refresh, pushes custom labels, and
 * asks the controller to update tests. It then registers a connectivity listener that triggers
 * further updates. Later calls reuse the context, config and controller set by init, so init must
 * run first. getCurrentTests rebuilds TestInfo objects from the cached tests JSON in preferences
 * and keeps them in the controller's list.
 */
package com.qh360.fdc.report.abtest;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.qh360.fdc.report.AgentConfig;
import com.qihoo.sdk.report.core.TaskExecutor;
import com.qh360.fdc.report.support.BroadcastManager;
import com.qh360.fdc.report.support.ContextUtil2;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

final class AbTestSession implements AbTestHandler {

  private static long refreshInterval = 30000L;
  private String appKey;
  private Context context;
  /**
   * Registered with BroadcastManager in init; its callbacks use controller and config, which are
   * set only once init has run.
   */
  private BroadcastManager.StateListener connectivityListener = new ConnectivityListener(this);
  ScreenInfo controller;
  volatile TestsUpdateListener testsListener;
  ABTestConfig config;

  AbTestSession() {
  }

  /**
   * Returns false when either value is null; with the empty-string defaults the callers use, two
   * empty reads count as equal.
   */
  private static boolean equalsNullSafe(String a, String b) {
    return a != null && b != null && a.equals(b);
  }

  /**
   * A non-null listener is wrapped in TestsListenerWrapper with the config's key and flag; null is
   * stored as is.
   */
  private void updateTestsListener(final TestsUpdateListener tempListener) {
    if (tempListener != null) {
      this.testsListener = new TestsListenerWrapper(this.context, this.config.appKey,
          this.config.listenerFlag, this.config.listenerFlag, tempListener);
    } else {
      this.testsListener = tempListener;
    }

  }

  @Override
  public final void init(Context context, ABTestConfig config) {
    ABTestLog.debug("init: abTestConfig: " + config);

    try {
      this.context = context;
      this.config = config;
      this.updateTestsListener(config.updateListener);
      this.appKey = config.appKey;
      this.controller = new ScreenInfo(context, this.appKey, this);
      long startTime;
      // Without options the start time is 0, and neither the beta update id nor disableTestRefresh
      // is written.
      if (config.options != null) {
        startTime = config.options.getLong("$start_time");
        String updateTestId = (String) config.options.get("beta_update_test");
        config.options.get("beta_track_test");
        config.options.get("beta_control_test");
        // An empty id leaves ContextUtil2.betaUpdateTest unchanged, so an earlier value stays in
        // effect.
        if (!TextUtils.isEmpty(updateTestId)) {
          ContextUtil2.betaUpdateTest = updateTestId;
        }

        boolean disableTestRefresh = config.options.getBoolean("disableTestRefresh");
        ABTestPrefs.put(context, this.appKey, "disableTestRefresh", Boolean.valueOf(disableTestRefresh));
      } else {
        startTime = 0L;
      }
      long currentMillis = System.currentTimeMillis();
      ScreenInfo controller = this.controller;
      // In manual or safe mode no control refresh is scheduled.
      if (AgentConfig.isManualMode(ScreenInfo.context)) {
        ABTestLog.debug("updateControl now is manualMode");
      } else if (AgentConfig.isSafeModel(ScreenInfo.context)) {
        ABTestLog.debug("updateControl now is safeMode");
      } else {
        Context controlContext = ScreenInfo.context;
        // With no stored lastControlUpdate the default 0 makes the elapsed time huge, so the first
        // run schedules a refresh.
        long lastUpdate = ABTestPrefs.getLong(controlContext, controller.appKey, "lastControlUpdate", 0L);
        // Example: with the default interval of 24 the threshold is 86400 seconds, so a last
        // update 90000 seconds ago starts a ControlUpdateTask on the task executor.
        long elapsedSeconds = (System.currentTimeMillis() - lastUpdate) / 1000L;
        ABTestLog.debug("update Control \u66f4\u65b0\u95f4\u9694\u4e3a:" + elapsedSeconds + "\u79d2");
        // the stored control interval is in hours
        if (elapsedSeconds >= ABTestPrefs.getLong(ScreenInfo.context, controller.appKey, "controlInterval", 24L) * 3600L) {
          ControlUpdateTask task = new ControlUpdateTask(controller, controlContext);
          TaskExecutor.get(controlContext).execute(task);
        }
      }
      // Labels are read before and after setCustomLabels, and the comparison tells updateTests
      // whether the cached labels stayed the same; it is also true when no labels are configured
      // and nothing changed.
      String oldCustomLabels = ABTestPrefs.getString(context, this.appKey, "cachedCustomLabels", "");
      if (config.customLabels != null) {
        this.controller.setCustomLabels(config.customLabels);
      }

      String newCustomLabels = ABTestPrefs.getString(context, this.appKey, "cachedCustomLabels", "");
      this.controller.updateTests(ContextUtil2.betaUpdateTest, config, equalsNullSafe(oldCustomLabels, newCustomLabels));
      BroadcastManager.registerReceiver(context.getApplicationContext());
      BroadcastManager.addListener(context, this.connectivityListener);
      ABTestUtils.recordInitTime(context, this.appKey, startTime, currentMillis);
      ScreenInfo testController = this.controller;
      // The completed flag defaults to true, so the listener fires here only when false was stored
      // and an update listener was configured, which also means testsListener was set at the start
      // of init.
      if (!ABTestPrefs.getBoolean(ScreenInfo.context, testController.session.config.appKey, "KEY_ABTEST_UPDATE_IS_COMPLETED", true)
          && testController.session.config.updateListener != null) {
        ABTestLog.debug("is have join test but not set flag success");
        testController.session.testsListener.onTestsUpdated();
      }
    } catch (Throwable e) {
      ABTestLog.error("init", e);
    }

  }

  @Override
  public final void setCustomLabels(Bundle customLabels) {
    try {
      ABTestLog.debug("setCustomLabels");
      String oldCustomLabels = ABTestPrefs.getString(this.context, this.appKey, "cachedCustomLabels", "");
      this.controller.setCustomLabels(customLabels);
      String newCustomLabels = ABTestPrefs.getString(this.context, this.appKey, "cachedCustomLabels", "");
      this.controller.updateTests(ContextUtil2.betaUpdateTest, this.config, equalsNullSafe(oldCustomLabels, newCustomLabels));
    } catch (Throwable e) {
      ABTestLog.error("setCustomLabels", e);
    }

  }

  @Override
  public final void handleDataString(String dataString) {
    DataStringAction.parse(dataString).apply(this.context, this);
  }

  @Override
  public final void onActivityPaused() {
  }

  @Override
  public final void onActivityResumed(Bundle bundle) {
    PageInfo pageInfo;
    if (bundle == null) {
      pageInfo = new PageInfo();
    } else {
      pageInfo = new PageInfo();
      pageInfo.dataString = bundle.getString("dataString");
      pageInfo.density = bundle.getFloat("density");
      pageInfo.screenWidth = bundle.getInt("screenWidth");
      pageInfo.screenHeight = bundle.getInt("screenHeight");
    }

    // A zero density means the bundle lacked it, since Bundle.getFloat returns 0 for a missing
    // key; ActivityLifecycleTracker also leaves zero values out.
    if (pageInfo.density != 0.0F) {
      // Screen values go into ScreenInfo's static fields and are persisted per key only for a
      // positive density.
      ScreenInfo.density = pageInfo.density;
      ScreenInfo.screenHeight = pageInfo.screenHeight;
      ScreenInfo.screenWidth = pageInfo.screenWidth;
      ScreenInfo controller = this.controller;
      if (ScreenInfo.density > 0.0F) {
        ABTestPrefs.put(ScreenInfo.context, controller.appKey, "density", Float.valueOf(ScreenInfo.density));
        ABTestPrefs.put(ScreenInfo.context, controller.appKey, "screenHeight", Integer.valueOf(ScreenInfo.screenHeight));
        ABTestPrefs.put(ScreenInfo.context, controller.appKey, "screenWidth", Integer.valueOf(ScreenInfo.screenWidth));
      }
    }

    if (pageInfo.dataString != null) {
      DataStringAction.parse(pageInfo.dataString).apply(this.context, this);
    }

  }

  @Override
  public final void joinTest(TestInfo info) {
    // Joining runs on the task executor, so this returns before the joined list is updated.
    JoinTestTask task = new JoinTestTask(this, info);
    TaskExecutor.get(this.context).execute(task);
  }

  @Override
  public final TestInfo[] getCurrentTests() {
    TestInfo[] tests;

    try {
      tests = null;
      ABTestLog.debug("getCurrentTests()");
      ScreenInfo controller = this.controller;
      // The in-memory list is reused only when refresh is disabled in options and no reload is
      // pending; otherwise it is rebuilt from the cached JSON.
      boolean disableRefresh = config.options != null && config.options.getBoolean("disableTestRefresh");
      if (!controller.needsReload && disableRefresh) {
        tests = controller.tests.toArray(new TestInfo[controller.tests.size()]);
      } else {
        String cachedTests = ABTestPrefs.getString(ScreenInfo.context, controller.appKey, "abtest_cachedTests", null);
        // With no cached JSON or no tests array the result stays null and the in-memory list is
        // left as is.
        if (!TextUtils.isEmpty(cachedTests)) {
          JSONArray array = new JSONObject(cachedTests).optJSONArray("tests");
          if (array != null) {
            String joinedListJson = ABTestPrefs.getString(ScreenInfo.context, controller.appKey, "join_abtest_testList", null);
            TestList joinedList = new TestList(joinedListJson);
            if (!controller.tests.isEmpty()) {
              controller.tests.clear();
            }
            for (int i = 0; i < array.length(); i++) {
              JSONObject testJson = array.getJSONObject(i);
              // Tests whose flag is "1" are left out of the result.
              if (!testJson.optString("flag").equals("1")) {
                TestInfo info = new TestInfo();
                info.testName = testJson.optString("testName");
                info.testId = testJson.optString("testId");
                info.planName = testJson.optString("planName");
                info.planId = testJson.optString("planId");
                info.planIndex = testJson.optInt("planIndex");
                // Joined state comes from the stored join_abtest_testList, not from the cached
                // test JSON.
                info.isJoinTest = joinedList.contains(info.testId);
                JSONObject vars = testJson.optJSONObject("vars");
                if (vars != null) {
                  info.vars = new Bundle(controller.getClass().getClassLoader());
                  Iterator<String> keys = vars.keys();
                  while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = vars.get(key);
                    if (value instanceof Boolean) {
                      info.vars.putBoolean(key, (Boolean) value);
                      continue;
                    }
                    // Integers are stored as doubles, so {"a":3} yields the double 3.0 under a;
                    // values other than booleans, ints and doubles become strings.
                    if (value instanceof Integer) {
                      info.vars.putDouble(key, ((Integer) value).intValue());
                    } else if (value instanceof Double) {
                      info.vars.putDouble(key, (Double) value);
                    } else {
                      info.vars.putString(key, String.valueOf(value));
                    }
                  }
                }
                JSONArray metrics = testJson.optJSONArray("metric");
                if (metrics != null && metrics.length() > 0) {
                  info.metric = new String[metrics.length()];
                  for (int j = 0; j < metrics.length(); j++) {
                    info.metric[j] = metrics.getString(j);
                  }
                }
                controller.tests.add(info);
              }
            }
            // Cleared only after every entry was parsed; an exception leaves the flag unchanged
            // and makes the method return null.
            controller.needsReload = false;
            tests = controller.tests.toArray(new TestInfo[0]);
          }
        }
      }
    } catch (Throwable e) {
      ABTestLog.error("getCurrentTests()", e);
      tests = null;
    }

    return tests;
  }

  @Override
  public final void setTestsListener(TestsUpdateListener tempListener) {
    this.updateTestsListener(tempListener);
  }

}
