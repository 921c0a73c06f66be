/*
 * Stand-in for the account SDK's usage statistics (AccountStats), whose stats service cannot be
 * had. Events are written to the log only; every method name the pages use is the same step.
 */
package com.qihoo360.accounts;

import android.util.Log;

import java.util.Map;

public class AccountStats {

    private static final String TAG = "AccountStats";
    private static final AccountStats INSTANCE = new AccountStats();

    public static AccountStats getInstance() {
        return INSTANCE;
    }

    public static AccountStats getDefault() {
        return INSTANCE;
    }

    public static AccountStats getTracker() {
        return INSTANCE;
    }

    public void onEvent(String event, Map<String, ?> params) {
        Log.d(TAG, params == null ? event : event + " " + params);
    }

    public void onEvent(String event) {
        onEvent(event, null);
    }

    public void onPageStart(String page) {
        onEvent("page_start_" + page, null);
    }

    public void onPageEnd(String page) {
        onEvent("page_end_" + page, null);
    }

    public void trackEvent(String event) {
        onEvent(event, null);
    }

    public void trackEventWithParams(String event, Map<String, ?> params) {
        onEvent(event, params);
    }

    public void trackEventWithValues(String event, Map<String, ?> params) {
        onEvent(event, params);
    }

    public void recordEvent(String event) {
        onEvent(event, null);
    }

    public void recordEventWithParams(String event, Map<String, ?> params) {
        onEvent(event, params);
    }

    public void reportEvent(String event) {
        onEvent(event, null);
    }

    public void reportEventWithParams(String event, Map<String, ?> params) {
        onEvent(event, params);
    }

    public void sendEvent(String event) {
        onEvent(event, null);
    }
}
