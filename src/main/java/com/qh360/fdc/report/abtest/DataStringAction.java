/*
 * Turns an intent's data string into an action: parse matches it against the callback link form
 * and keeps the app key and the still-encoded URL; apply then clears that key's cached tests and
 * fetches fresh ones from the decoded URL on the agent's task executor.
 */
package com.qh360.fdc.report.abtest;

import android.content.Context;

import com.qh360.fdc.report.AgentConfig;
import com.qihoo.sdk.report.core.TaskExecutor;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What an opened link asks of the A/B tests: "qihoo.APPKEY://abtest?callback=URL" fetches the
 * tests from URL (a test device's plan); any other link asks nothing.
 */
class DataStringAction {

    private static final Pattern callbackPattern = Pattern.compile("^qihoo\\.([\\w\\d]+)://abtest\\?callback=(.+)$");
    private static final DataStringAction none = new DataStringAction(null, null);

    final String appKey;
    final String callbackUrl;

    private DataStringAction(String appKey, String callbackUrl) {
        this.appKey = appKey;
        this.callbackUrl = callbackUrl;
    }

    static DataStringAction parse(String dataString) {
        if (dataString == null) {
            return none;
        }
        Matcher m = callbackPattern.matcher(dataString);
        return m.matches() ? new DataStringAction(m.group(1), m.group(2)) : none;
    }

    void apply(Context context, final AbTestSession session) {
        // Only a debug config, outside manual and safe mode, acts on a link; a non-matching link
        // has no callbackUrl and stops here.
        if (callbackUrl == null || AgentConfig.isManualMode(context) || AgentConfig.isSafeModel(context)
                || session.config == null || !session.config.debug) {
            return;
        }
        // Passing null removes the cached tests before the new fetch starts.
        ABTestPrefs.put(context, appKey, "abtest_cachedTests", null);
        TaskExecutor.get(context).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    session.controller.fetchTests(URLDecoder.decode(callbackUrl, "UTF-8"), session.config);
                } catch (Exception e) {
                    ABTestLog.error("unable update", e);
                }
            }
        });
    }
}
