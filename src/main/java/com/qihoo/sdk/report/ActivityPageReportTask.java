/*
 * Reports one page visit. It builds a page event JSON from the fields, queues it in the
 * EventUploader store at the upload level configured for page data, and asks the uploader to check
 * for upload. This runs only when flag 11 is enabled and reporting is allowed for "activity";
 * otherwise it logs why nothing was sent. In debug mode with debug upload on, the data is also
 * sent at once.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.EventJsonBuilder;
import com.qihoo.sdk.report.common.PrefsReader;
import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.report.common.SessionIds;
import com.qihoo.sdk.report.upload.EventUploader;

import org.json.JSONObject;

final class ActivityPageReportTask extends BackgroundTask {
    final Context context;
    final String pageName;
    final long startTime;
    final long endTime;
    final long duration;
    final String referrer;
    final String source;
    final AbTestTag abTestTag;

    ActivityPageReportTask(Context context, String pageName, long startTime, long endTime, long duration, String referrer, String source, AbTestTag abTestTag) {
        super(true);
        this.context = context;
        this.pageName = pageName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.referrer = referrer;
        this.source = source;
        this.abTestTag = abTestTag;
    }

    @Override public void run() {
        try {
            // Lazy init lets the task run even when it was posted before the agent was
            // initialized.
            if (!QHStatAgent.initialized) {
                QHStatAgent.init(context);
            }
            if (AgentContext.getFlags(context).isEnabled(11) && AgentContext.shouldReport(context, "activity")) {
                // The key is "DataUploadLevel" plus the enum name, i.e. "DataUploadLevelPage";
                // with no stored value the level is L5.
                String levelName = PrefsReader.getString(context, "DataUploadLevel"
                    + QHStatAgent.DataType.Page.name(), "L5");
                JSONObject events = EventJsonBuilder.buildPageEvent(this.pageName,
                    this.startTime, this.endTime, this.duration,
                    this.referrer, this.source, this.abTestTag);
                ReportUtils.logDebug("QHStatAgent", events.toString());
                Context ctx = context;
                String sessionId = SessionIds.getSessionId(context);
                // A stored name that is not a DataUploadLevel constant makes valueOf throw
                // IllegalArgumentException; the catch below handles it and the event is dropped.
                QHStatAgent.DataUploadLevel level = QHStatAgent.DataUploadLevel.valueOf(levelName);
                // The uploader singleton is created on first use, before insert touches it.
                if (EventUploader.instance == null) {
                    EventUploader.init(ctx);
                }
                String appKey = ReportUtils.getAppKey(ctx);
                EventUploader.instance.insert(ctx, appKey, "activity", sessionId, events, level);
                EventUploader.checkUpload(ctx);
                if (QHConfig.isDebugMode(context) && ReportUtils.isDebugUploadEnabled(context)) {
                    ReportUtils.logDebug("activityInfo", events.toString());
                    ReportUtils.sendData(context, true);
                }
                return;
            }
            ReportUtils.log("QHStatAgent",
                "Qdas SDK 没有开通'页面访问路径'权限或者设置了'采样'，如有问题请联系数据中心", null);
            ReportUtils.logDebug("QHStatAgent",
                "ActivityFlag:" + AgentContext.getFlags(context).isEnabled(11)
                    + ",shouldReport:"
                    + AgentContext.shouldReport(context, "activity"));
        } catch (Exception e) {
            // Errors are reported back as "dcsdk" errors only when the report level matches 2, but
            // they are always logged.
            if (ReportUtils.matchesLevel(AgentContext.getReportLevel(), 2)) {
                QHStatAgent.onError(context, ReportUtils.getStackTraceString(e), "dcsdk");
            }
            ReportUtils.logError("QHStatAgent", "", e);
        }
    }
}
