/*
 * Background task that marks one test as manually joined. The test is accepted only if its testId
 * is in the cached abtest_cachedTests JSON and not already in join_abtest_testList. The task then
 * rewrites that list from the cached testList entries and reports a $join_test event with the
 * testId and planId. Every early exit and any exception only logs, so the caller gets no result.
 */
package com.qihoo.sdk.report.abtest;

import android.text.TextUtils;

import com.qihoo.sdk.report.BackgroundTask;
import com.qihoo.sdk.report.QHStatAgent;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手动加入实验任务
 *
 */
final class JoinTestTask extends BackgroundTask {
    /**
     * Read for its controller when the task runs, so the engine's init must already have finished.
     */
    final ABTestEngineImpl outer;
    final TestInfo testInfo;

    JoinTestTask(ABTestEngineImpl outer, TestInfo testInfo) {
        super(false);
        this.outer = outer;
        this.testInfo = testInfo;
    }

    @Override
    public final void execute() throws Throwable {
        try {
            ABTestController controller = outer.controller;
            TestInfo testInfo = this.testInfo;
            try {
                JSONObject json;
                JSONArray jsonArray;
                String serialized = AbTestSpUtil.getString(ABTestController.appContext,
                        controller.appKey, "abtest_cachedTests", null);
                if (TextUtils.isEmpty(serialized)) {
                    AbTestLog.logDebug("joinTest:  not any cached tests");
                    return;
                }
                //若在缓存数据中没有找到这次实验数据，则不加入
                json = new JSONObject(serialized);
                jsonArray = json.optJSONArray("tests");
                if (jsonArray == null) {
                    return;
                }

                boolean find = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getString throws if a cached test has no testId, and the exception ends in
                    // the catch below.
                    if (testInfo.testId.equals(jsonArray.getJSONObject(i).getString("testId"))) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    AbTestLog.logError(String.format("test:%s not in cached tests.", testInfo.testId));
                    return;
                }
                //获取缓存数据中所有加入的实验id
                String joinedTestIds = AbTestSpUtil.getString(ABTestController.appContext,
                        controller.appKey, "join_abtest_testList", null);

                TestList joinedTestList = new TestList(joinedTestIds);
                if (joinedTestList.containsTestId(testInfo.testId)) {
                    AbTestLog.logError(String.format("test:%s already joined tests.", testInfo.testId));
                    return;
                }
                //过滤与获取缓存数据中"testList"数据
                String testList = json.optString("testList", "");
                TestList cachedList = new TestList(testList);
                TestList.TestListBuilder builder = cachedList.newBuilder();
                // The new list is built from three parts in order: cached entries whose testId is
                // 0, previously joined non-zero tests that still appear in the cached testList,
                // then the new test. Example: with testList 0_0_2;900_6002_4, joined 900_6001_3,
                // and 6002 joining, the result is 0_0_2;900_6002_4, because 6001 is not in
                // testList.
                for (TestList.TestEntry i : cachedList.entries) {
                    if (i.testId.equals("0")) {
                        builder.parts.add(i);
                    }
                }
                for (TestList.TestEntry i : joinedTestList.entries) {
                    if (!i.testId.equals("0")) {
                        builder.addTestId(i.testId);
                    }
                }
                builder.addTestId(testInfo.testId);
                testList = builder.toString();
                // Stored before the event is sent, so a failure in reporting still leaves the test
                // joined.
                AbTestSpUtil.putValue(ABTestController.appContext, controller.appKey, "join_abtest_testList", testList);
                //添加人为主动加入实验的事件id
                final String eventId = "$join_test";
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("testId", testInfo.testId);
                map.put("planId", testInfo.planId);
                // Sent once through onEvent with upload level L9 and no sampling.
                QHStatAgent.onEvent(ABTestController.appContext, eventId, map, 1, QHStatAgent.DataUploadLevel.L9, QHStatAgent.SamplingPlan.NONE);
            } catch (Throwable throwable) {
                AbTestLog.logErrorWithCause("join", throwable);
            }
        } catch (Throwable throwable) {
            AbTestLog.logErrorWithCause("joinTest", throwable);
        }
    }
}
