/*
 * Records that the user joined a test, inside the process that holds the cached tests. The test is
 * accepted only if its id is in the cached tests JSON and not yet in the stored joined list. The
 * task then writes an updated joined list and reports a $join_test event with the test and plan
 * ids.
 */
package com.qh360.fdc.report.abtest;

import com.qihoo.sdk.report.BackgroundTask;
import android.text.TextUtils;

import com.qh360.fdc.report.QHStatAgent;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class JoinTestTask extends BackgroundTask {
   final AbTestSession session;
   final TestInfo testInfo;

   JoinTestTask(AbTestSession session, TestInfo testInfo) {
      super(false);
      this.session = session;
      this.testInfo = testInfo;
   }

   @Override
   public final void execute() throws Throwable {
      try {
         ScreenInfo controller = this.session.controller;
         TestInfo info = this.testInfo;

         try {
            String tests = ABTestPrefs.getString(ScreenInfo.context, controller.appKey, "abtest_cachedTests", null);
            // With no cached tests nothing is joined.
            if(TextUtils.isEmpty(tests)) {
               ABTestLog.debug("joinTest:  not any cached tests");
               return;
            }

            JSONObject jsonObject = new JSONObject(tests);
            JSONArray jsonArrayTests = jsonObject.optJSONArray("tests");
            // If the cached JSON has no tests array, the task ends without joining or logging.
            if(jsonArrayTests != null) {
               boolean contains = false;

               for(int i = 0; i < jsonArrayTests.length(); ++i) {
                  String id = jsonArrayTests.getJSONObject(i).getString("testId");
                  if(info.testId.equals(id)) {
                     contains = true;
                     break;
                  }
               }

               if(!contains) {
                  ABTestLog.info(String.format("test:%s not in cached tests.", info.testId));
                  return;
               }

               String testListJson = ABTestPrefs.getString(ScreenInfo.context, controller.appKey, "join_abtest_testList", null);
               TestList testList = new TestList(testListJson);
               // Joining twice does nothing, so the event is sent once per test id while the
               // stored list keeps it.
               if(testList.contains(info.testId)) {
                  ABTestLog.info(String.format("test:%s already joined tests.", new Object[]{info.testId}));
                  return;
               }

               // The new list starts from the server's testList in the cached JSON, not from the
               // stored one.
               testListJson = jsonObject.optString("testList", "");
               TestList newTestList = new TestList(testListJson);
               TestList.Builder builder = newTestList.newBuilder();

               // Order of additions: the server list's entries with id "0", then every previously
               // joined id other than "0", then the new id. For server entries "0" and "7", joined
               // "0" and "3" and a new id "5", the added entries are "0", "3", "5".
               for (TestList.Entry entry : newTestList.entries) {
                  if(entry.testId.equals("0")) {
                     builder.entries.add(entry);
                  }
               }

               for (TestList.Entry entry : testList.entries) {
                  if(!entry.testId.equals("0")) {
                     builder.add(entry.testId);
                  }
               }

               builder.add(info.testId);
               testListJson = builder.toString();
               ABTestPrefs.put(ScreenInfo.context, controller.appKey, "join_abtest_testList", testListJson);
               HashMap<String, String> map = new HashMap<>();
               map.put("testId", info.testId);
               map.put("planId", info.planId);
               QHStatAgent.onEventWithMap(ScreenInfo.context, "$join_test", map, 1, QHStatAgent.DataUploadLevel.L9, QHStatAgent.SamplingPlan.NONE);
               return;
            }
         } catch (Throwable e) {
            ABTestLog.error("join", e);
         }
      } catch (Throwable e) {
         ABTestLog.error("joinTest", e);
      }

   }
}
