/*
 * Background task that builds the GET URL for the test request and passes it to
 * ABTestController.fetchTests. The query starts with the URL-encoded appKey, then adds each
 * non-null system info value, the cached custom labels as JSON, and each non-null device info
 * value, every pair followed by "&". The last "&" is then cut off, so "base?appkey=k&w=1&" becomes
 * "base?appkey=k&w=1". When forceUpdate is set, the interval check is repeated first on the worker
 * thread.
 */
package com.qihoo.sdk.report.abtest;

import android.text.TextUtils;

import com.qihoo.sdk.report.BackgroundTask;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

final class TestUpdateTask extends BackgroundTask {

    final ABTestController testManager;

    final String baseUrl;

    final ABTestConfig config;

    /**
     * Receives stampCheck from updateTests; when true, runTask checks isUpdateDue again before
     * building the request.
     */
    final boolean forceUpdate;

    TestUpdateTask(ABTestController testManager, boolean force, String baseUrl, ABTestConfig config) {
        super(true);
        this.testManager = testManager;
        this.forceUpdate = force;
        this.baseUrl = baseUrl;
        this.config = config;
    }

    @Override
    public final void runTask() {
        try {
            if (forceUpdate)
                if (!testManager.isUpdateDue()) return;
            ABTestController engine = this.testManager;
            String baseUrl = this.baseUrl;
            ABTestConfig config = this.config;
            String appAddress;
            StringBuilder builder = new StringBuilder();
            builder.append(baseUrl);
            builder.append("?").append("appkey=").append(URLEncoder.encode(engine.appKey, "UTF-8")).append("&");
            // Fills the static screen fields from preferences before the info collectors run.
            engine.loadScreenInfo();
            Map info = ABTestInfoCollector.getSystemInfo(ABTestController.appContext, engine.appKey);
            Iterator iterator = info.keySet().iterator();

            // Each pass appends one system info pair; once the iterator is exhausted, the loop
            // appends the remaining parameters, sends the request and returns.
            while (true) {
                if (!iterator.hasNext()) {
                    JSONObject json = null;
                    String customLabels = AbTestSpUtil.getString(ABTestController.appContext, engine.appKey, "cachedCustomLabels", null);
                    if (!TextUtils.isEmpty(customLabels)) {
                        json = new JSONObject(customLabels);
                    }

                    if (json != null) {
                        builder.append("customLabels=").append(URLEncoder.encode(json.toString(), "UTF-8")).append("&");
                    }

                    info = ABTestInfoCollector.getDeviceInfo(ABTestController.appContext, config, engine.appKey);
                    iterator = info.keySet().iterator();

                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        if (info.get(key) != null) {
                            // Only values are URL-encoded; keys are appended as they are.
                            builder.append(key).append("=").append(URLEncoder.encode(info.get(key).toString(), "UTF-8")).append("&");
                        }
                    }

                    appAddress = builder.toString();
                    // Drops the trailing "&"; the appkey pair always ends with one, so there is
                    // always a character to remove.
                    appAddress = appAddress.substring(0, appAddress.length() - 1);
                    testManager.fetchTests(appAddress, config);
                    return;
                }

                String key = (String) iterator.next();
                if (info.get(key) != null) {
                    builder.append(key).append("=").append(URLEncoder.encode(info.get(key).toString(), "UTF-8")).append("&");
                }
            }
        } catch (Throwable t) {
            // Any failure, such as a malformed cached label string or an encoding error, is logged
            // and no request is sent.
            AbTestLog.logErrorWithCause("updateTestNow", t);
        }
    }

}
