/*
 * Answers A/B test queries for one app key. It reads the joined test list and the cached test
 * definitions either from local preferences through AbTestSpUtil or, when useProvider is set, from
 * a content provider through ContentResolver.call. getTestsByEvent gathers both strings and hands
 * them to findMatchingTest, which picks the test tied to an event and returns it as a small JSON
 * string.
 */
package com.qihoo.sdk.report.abtest;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.sdk.report.ABTestApi;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ABTestProvider2
		implements ABTestApi {
	// content provider uri
	Uri providerUri;
	// 是否使用content provider
	boolean useProvider;
	
	String appKey;
	
	/**
	 * When set, each match result also carries isTest: true.
	 */
	boolean isTest;
	
	/**
	 * Expects tests shaped like {"tests":[{testId, planId, flag, metric:[...]}]} and skips tests
	 * whose flag is "1". The first remaining test whose metric array holds the event decides the
	 * outcome: if its testId is not in the joined list, null is returned at once without checking
	 * later tests. Example: event "click" matching a joined test with testId "t1" and planId "p1"
	 * yields {"planId":"p1","testId":"t1"}.
	 */
	private String findMatchingTest(final String event, final String testList, final String tests)
			throws Exception {
		if (TextUtils.isEmpty(testList)) {
			return null;
		}
		if (TextUtils.isEmpty(tests)) {
			return null;
		}
		final JSONObject testsObj = new JSONObject(tests);
		final JSONArray array = testsObj.optJSONArray("tests");
		if (array == null) {
			return null;
		}
		final TestList batchTestsList = new TestList(testList);
		for (int i = 0; i < array.length(); ++i) {
			final JSONObject test = array.getJSONObject(i);
			if (!test.optString("flag", "0").equals("1")) {
				final JSONArray metricArray = test.optJSONArray("metric");
				if (metricArray != null) {
					for (int j = 0; j < metricArray.length(); ++j) {
						if (metricArray.getString(j).equals(event)) {
							final String testId = test.optString("testId");
							final String planId = test.optString("planId");
							if (!batchTestsList.containsTestId(testId)) {
								return null;
							}
							final JSONObject json = new JSONObject();
							json.put("planId", planId);
							json.put("testId", testId);
							if (isTest) {
								json.put("isTest", true);
							}
							return json.toString();
						}
					}
				}
			}
		}
		return null;
	}
	
	@Override
	public final String getTestList(final Context context) {
		// A missing list reads as an empty string locally, but through the provider a null reply
		// gives null, so callers must handle both.
		if (!useProvider) {
			return AbTestSpUtil.getString(context, appKey, "join_abtest_testList", "");
		}
		final Bundle callExtra = new Bundle(this.getClass().getClassLoader());
		callExtra.putString("key_appkey", appKey);
		final Bundle ret = context.getContentResolver()
				.call(providerUri, "getTestList", null, callExtra);
		if (ret == null) {
			return null;
		}
		return ret.getString("testList");
	}
	
	@Override
	public final String getTestsByEvent(final Context context, final String eventId)
			throws Exception {
		String testList = null;
		String tests = null;
		if (!useProvider) {
			testList = AbTestSpUtil.getString(context, appKey, "join_abtest_testList", "");
			tests = AbTestSpUtil.getString(context, appKey, "abtest_cachedTests", "");
		} else {
			final Bundle callExtra = new Bundle(this.getClass().getClassLoader());
			callExtra.putString("key_appkey", appKey);
			final Bundle ret =
					context.getContentResolver().call(providerUri, "getTestByEVentName", null, callExtra);
			// A null provider reply ends the lookup with null; otherwise the reply's testList and
			// tests strings go through the same matching as the local path.
			if (ret == null) {
				return null;
			}
			testList = ret.getString("testList");
			tests = ret.getString("tests");
		}
		return findMatchingTest(eventId, testList, tests);
	}
}
