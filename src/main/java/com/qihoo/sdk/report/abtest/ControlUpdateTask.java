/*
 * Background task that fetches control settings for one appKey and stores them in preferences. It
 * builds a GET URL from the server address, app and platform values and the stored control
 * version. It returns early on a non-200 status or on an empty, "e" or "{}" body. From the JSON it
 * saves the control version from d.cv and the refresh settings from d.c.g, including
 * timerInterval, which ABTestController.isUpdateDue reads. The finally block closes the stream and
 * disconnects whatever the outcome.
 */
package com.qihoo.sdk.report.abtest;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.sdk.report.BackgroundTask;
import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.DefaultNetworkProvider;
import com.qihoo.sdk.report.common.ReportUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Locale;

import org.json.JSONObject;

final class ControlUpdateTask extends BackgroundTask {

    final ABTestController testManager;
    final Context context;

    ControlUpdateTask(ABTestController manager, Context context) {
        super(true);
        this.testManager = manager;
        this.context = context;
    }

    @Override
    public final void runTask() throws Throwable {

        HttpURLConnection conn = null;
        try {
            String appKey = testManager.appKey;
            String appVersion = ReportUtils.getAppVersion(context);
            String sdkVersion = "0.0";
            // dnp is 1 when the configured network provider is a DefaultNetworkProvider and 0
            // otherwise.
            int dnp = QHConfig.getNetworkProvider() instanceof DefaultNetworkProvider ? 1 : 0;

            // d is the number of whole days since the Unix epoch (milliseconds divided by
            // 86,400,000), and cv sends the last saved control version, or "0" when none is
            // stored.
            String urlString = String.format(
                    Locale.US,
                    AgentContext.serverUrl + "/su/index.php?k=%s&av=%s&slv=%s&sv=%s&be=%s&cv=%s&p=%s&os=%d&d=%d&dnp=%d",
                    appKey, appVersion, sdkVersion, sdkVersion,
                    QHConfig.isBetaVersion(context) ? "_beta" : "",
                    AbTestSpUtil.getString(ABTestController.appContext, appKey, "ab_control_version", "0"),
                    context.getPackageName(), Build.VERSION.SDK_INT, System.currentTimeMillis() / 86400000, dnp
            );

            AbTestLog.logDebug("url: " + String.valueOf(urlString));

            conn = ReportUtils.openConnection(urlString, "GET", null, "UTF-8");
            int responseCode = conn.getResponseCode();
            if (responseCode != 200) {
                AbTestLog.logDebug("responseCode: " + String.valueOf(responseCode));
                return;
            }

            // Written after a 200 status but before the body is checked, so an empty or malformed
            // body still counts as a control update.
            AbTestSpUtil.putValue(ABTestController.appContext, appKey, "lastControlUpdate", System.currentTimeMillis());
            InputStream in = conn.getInputStream();
            if (in == null) return;

            String content = ReportUtils.readStream(in, "UTF-8");
            if (TextUtils.isEmpty(content))
                return;
            if (content.equalsIgnoreCase("e"))
                return;
            if (content.equalsIgnoreCase("{}"))
                return;

            JSONObject json = new JSONObject(content);
            if (!json.has("d"))
                return;

            JSONObject dataJson = json.optJSONObject("d");
            if (dataJson != null) {
                // 获取控制信息中的版本信息
                if (dataJson.has("cv")) {
                    // Stored before the "c" check, so the version advances even when no settings
                    // come with it.
                    String version = dataJson.optString("cv", "0");
                    AbTestSpUtil.putValue(ABTestController.appContext, appKey, "ab_control_version", version);
                }
            }

            if (dataJson == null || !dataJson.has("c"))
                return;
            JSONObject cJson = dataJson.optJSONObject("c");
            if (cJson != null && cJson.has("g")) {
                JSONObject gJson = cJson.optJSONObject("g");
                // When a key is missing or its value cannot be read as a number, the defaults
                // apply: 120 for timerInterval, 3 for retryTimes and 24 for controlInterval.
                long timerInterval = gJson.optInt("ab_tui", 120);
                long retryTimes = gJson.optInt("ab_tmr", 3);
                long controlInterval = gJson.optInt("t", 24);
                // 分别更新控制信息中的参数
                AbTestSpUtil.putValue(ABTestController.appContext, appKey, "controlInterval", controlInterval);
                AbTestSpUtil.putValue(ABTestController.appContext, appKey, "timerInterval", timerInterval);
                AbTestSpUtil.putValue(ABTestController.appContext, appKey, "retryTimes", retryTimes);
            }

        } catch (Throwable e) {
            AbTestLog.logErrorWithCause("updateControl", e);
        } finally {
            if (conn != null) {
                // Closing the input stream can throw, for example after an error status; that is
                // swallowed so that disconnect still runs.
                try {
                    conn.getInputStream().close();
                } catch (Throwable e) {
                }
                conn.disconnect();
            }
        }

    }

}
