/*
 * Builds one "__DC_PUSH__" custom event from the properties map and timestamp, then either stores
 * it locally or tries to upload it right away. It lazily initializes the uploader and the network
 * layer. If flag 16 is not enabled, it returns after a log line. Errors are logged, and they are
 * also reported as "dcsdk" errors when the report level matches 2.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.EventJsonBuilder;
import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.report.network.ReportNetwork;
import com.qihoo.sdk.report.upload.EventUploader;

import java.util.Map;

import org.json.JSONObject;

final class ReportEventTask extends BackgroundTask {

    final Context context;
    final Map properties;
    final long timestamp;
    final long priority;

    ReportEventTask(Context context, Map map, long timestamp, long priority) {
        super(true);
        this.context = context;
        this.properties = map;
        this.timestamp = timestamp;
        this.priority = priority;
    }

    @Override
    public void run() {
        try {
            if (!EventUploader.isInitialized()) {
                EventUploader.init(context);
            }
            if (!ReportNetwork.hasNetworks()) {
                ReportNetwork.initNetworks(context);
            }
            if (!AgentContext.getFlags(context).isEnabled(16)) {
                ReportUtils.log("QHStatAgent", "Qdas SDK " + " 没有开通'自定义事件'权限，如需开通，请联系数据中心", null);
                return;
            }
            JSONObject event = EventJsonBuilder.buildEvent(context, "__DC_PUSH__", null, properties, 1, null, null, timestamp);
            // Priorities 1 and 3 request sending now; any other value, for example 2, gives 0.
            long sendNow = (priority == 1 || priority == 3) ? 1L : 0L;
            // In recorder, manual or safe mode nothing is uploaded here; the event is saved at
            // level L5.
            if (QHConfig.isRecorderMode() || QHConfig.isManualMode(context) || QHConfig.isSafeModel(context)) {
                EventUploader.saveEvent(context, event, false, QHStatAgent.DataUploadLevel.L5);
            } else if (!QHStatAgent.uploadEventObject(context, "event", event, sendNow) && !QHConfig.isPerformanceLevel(2)) {
                ReportUtils.logDebug("QHStatAgent", "发送失败，加入本地缓存");
                EventUploader.saveEvent(context, event, false, QHStatAgent.DataUploadLevel.L5);
            }
        } catch (Throwable e) {
            if (ReportUtils.matchesLevel(AgentContext.getReportLevel(), 2)) {
                QHStatAgent.onError(context, ReportUtils.getStackTraceString(e), "dcsdk");
            }
            ReportUtils.logError("QHStatAgent", "", e);
        }
    }
}
