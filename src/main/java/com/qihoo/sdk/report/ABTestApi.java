package com.qihoo.sdk.report;

import android.content.Context;

/**
 * What the agent asks the A/B test part: the tests this device joined, and the test an event
 * counts for (both as JSON text).
 */
public interface ABTestApi {

    String getTestList(Context context) throws Exception;

    String getTestsByEvent(Context context, String event) throws Exception;
}
