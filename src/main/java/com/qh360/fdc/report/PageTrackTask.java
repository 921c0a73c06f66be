/*
 * Records one page visit on a background run and may send it out at once. execute makes sure the
 * agent is initialised, then checks permission 11 and the "activity" sampling rule. If both pass,
 * it builds the page JSON, inserts it into ReportUploader's store under the current session with
 * the configured level, and calls checkUpload. In debug mode with a network it also starts an
 * immediate upload. If a check fails it only logs why. Any exception is sent to
 * QHStatAgent.onError when isFlagSet accepts flag 2, and is logged either way.
 */
package com.qh360.fdc.report;

import com.qihoo.sdk.report.BackgroundTask;
import android.content.Context;

import com.qh360.fdc.report.upload.ReportUploader;
import com.qh360.fdc.report.support.ConfigStore;
import com.qh360.fdc.report.support.ContextUtil2;
import com.qh360.fdc.report.support.DeviceInfoUtil;
import com.qh360.fdc.report.support.EventBuilder;
import com.qh360.fdc.report.support.SessionManager;

import org.json.JSONObject;

final class PageTrackTask extends BackgroundTask {
    final Context context;
    final String pageName;
    final long startTime;
    final long endTime;
    final long duration;
    final String referrer;
    final String pageTitle;
    final AbTestTag abTestTag;

    PageTrackTask(Context context, String pageName, long startTime, long endTime, long duration, String referrer, String pageTitle, AbTestTag abTestTag) {
        super(true);
        this.context = context;
        this.pageName = pageName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.referrer = referrer;
        this.pageTitle = pageTitle;
        this.abTestTag = abTestTag;
    }

    @Override
    public final void execute() {
        try {
            if (!QHStatAgent.initialized) {
                QHStatAgent.init(this.context);
            }
            if (ContextUtil2.getInstance(this.context).hasPermission(11) && ContextUtil2.shouldReport(this.context, "activity")) {
                // The level name is read from config under "DataUploadLevelPage" and defaults to
                // "L5". valueOf below turns it back into the enum, so a stored name that is not a
                // DataUploadLevel constant throws IllegalArgumentException and lands in the catch
                // block.
                String levelName = ConfigStore.getString(this.context, "DataUploadLevel" + QHStatAgent.DataType.Page.name(), QHStatAgent.DataUploadLevel.L5.name());
                JSONObject event = EventBuilder.buildPageEvent(this.pageName, this.startTime, this.endTime, this.duration, this.referrer, this.pageTitle, this.abTestTag);
                DeviceInfoUtil.log("QHStatAgent", event.toString());
                Context context = this.context;
                String sessionId = SessionManager.getSessionId(this.context);
                QHStatAgent.DataUploadLevel level = QHStatAgent.DataUploadLevel.valueOf(levelName);
                // The store is created on first use. insert below dereferences it, so this check
                // must stay ahead of that call.
                if (ReportUploader.store == null) {
                    ReportUploader.init(context);
                }
                String storeKey = DeviceInfoUtil.getStoreKey(context);
                ReportUploader.store.insert(context, storeKey, "activity", sessionId, event, level);
                ReportUploader.checkUpload(context);
                // Both paths return. The debug path differs only by the extra log and the
                // immediate upload.
                if (AgentConfig.isDebugMode(this.context) && DeviceInfoUtil.isNetworkAvailable(this.context)) {
                    DeviceInfoUtil.log("activityInfo", event.toString());
                    DeviceInfoUtil.startUpload(this.context, true);
                    return;
                }
                return;
            }
            // The warning says the page-visit-path permission is not granted or sampling is set.
            // The next log calls both checks again and prints their results, so the two causes can
            // be told apart.
            DeviceInfoUtil.warn("QHStatAgent", "Qdas SDK 没有开通'页面访问路径'权限或者设置了'采样'，如有问题请联系数据中心", null);
            DeviceInfoUtil.log("QHStatAgent", "ActivityFlag:" + ContextUtil2.getInstance(this.context).hasPermission(11) + ",shouldReport:" + ContextUtil2.shouldReport(this.context, "activity"));
        } catch (Exception e) {
            if (DeviceInfoUtil.isFlagSet(ContextUtil2.getFlags(), 2)) {
                QHStatAgent.onError(this.context, DeviceInfoUtil.getStackTrace(e), "dcsdk");
            }
            DeviceInfoUtil.error("QHStatAgent", "", e);
        }
    }
}
