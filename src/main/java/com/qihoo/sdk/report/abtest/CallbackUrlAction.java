/*
 * Turns a callback URI into an action that clears the key's cached tests and asks the session's
 * controller to update tests from the decoded callback URL on a background executor. parse returns
 * the shared no-op action for null or non-matching input. handle does nothing in manual or safe
 * mode, or when logging is off in the session config.
 */
package com.qihoo.sdk.report.abtest;

import android.content.Context;

import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.core.TaskExecutor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CallbackUrlAction
        extends AbTestAction {
    private static final Pattern callbackPattern = Pattern.compile("^qihoo\\.([\\w\\d]+)://abtest\\?callback=(.+)$");
    private static final AbTestAction noOpAction = new AbTestAction();

    final String callbackUrl;

    final String appKey;

    private CallbackUrlAction(String callbackUrl, String appKey) {
        this.callbackUrl = callbackUrl;
        this.appKey = appKey;
    }

    static AbTestAction parse(String uri) {
        AbTestAction ret;
        if (uri == null) {
            ret = noOpAction;
        }
        else {
            Matcher matcher = callbackPattern.matcher(uri);
            if (matcher.matches()) {
                String appKey = matcher.group(1);
                String callbackUrl = matcher.group(2);
                ret = new CallbackUrlAction(callbackUrl, appKey);
            } else {
                ret = noOpAction;
            }
        }
        return ret;
    }

    @Override
    final void handle(Context c, ABTestEngineImpl session) {
        if (QHConfig.isManualMode(c)) {
            AbTestLog.logDebug("handle now is manualMode");
            return;
        }
        if (QHConfig.isSafeModel(c)) {
            AbTestLog.logDebug("handle now is safeMode");
            return;
        }
        // Callback handling also needs logEnabled in the session's config. With it off, the URI is
        // ignored.
        if (!session.config.logEnabled) {
            return;
        }
        // The cache is cleared before the task is queued, so reads of this key's cached tests
        // return their empty default from here on.
        AbTestSpUtil.putValue(c, appKey, "abtest_cachedTests", null);
        UrlDecodeTask task = new UrlDecodeTask(this, session);
        TaskExecutor.get(c).execute(task);
    }
}
