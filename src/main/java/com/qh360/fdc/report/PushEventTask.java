/*
 * Reports one push event under the name "__DC_PUSH__". execute first initialises the uploader and
 * network state if needed, then checks permission 16 and builds the event JSON with eventValue. In
 * recorder, manual or safe mode it stores the event locally at level L5. Otherwise it tries to
 * send the event at once and stores it locally when that send fails. A missing permission only
 * logs a warning. Any Throwable goes to onError when isFlagSet accepts flag 2, and is logged
 * either way.
 */
package com.qh360.fdc.report;

import com.qihoo.sdk.report.BackgroundTask;
import android.content.Context;

import com.qh360.fdc.report.network.NetworkState;
import com.qh360.fdc.report.upload.ReportUploader;
import com.qh360.fdc.report.support.ContextUtil2;
import com.qh360.fdc.report.support.DeviceInfoUtil;
import com.qh360.fdc.report.support.EventBuilder;

import java.util.Map;

import org.json.JSONObject;

final class PushEventTask extends BackgroundTask {
    final Context context;
    final Map properties;
    final long eventValue;
    final long eventType;

    PushEventTask(Context context, Map properties, long eventValue, long eventType) {
        super(true);
        this.context = context;
        this.properties = properties;
        this.eventValue = eventValue;
        this.eventType = eventType;
    }

    @Override
    public final void execute() {
        try {
            if (!ReportUploader.isInitialized()) {
                ReportUploader.init(this.context);
            }
            if (!NetworkState.isInitialized()) {
                NetworkState.initialize(this.context);
            }
            if (ContextUtil2.getInstance(this.context).hasPermission(16)) {
                JSONObject event = EventBuilder.buildEvent(this.context, "__DC_PUSH__", null, this.properties, 1, null, null, this.eventValue);
                if (AgentConfig.isRecorderMode() || AgentConfig.isManualMode(this.context) || AgentConfig.isSafeModel(this.context)) {
                    ReportUploader.save(this.context, event, false, QHStatAgent.DataUploadLevel.L5);
                } else if (!(QHStatAgent.sendEventJson(this.context, "event", event, (this.eventType == 1 || this.eventType == 3) ? 1 : 0) || AgentConfig.isPerformanceLevel(2))) {
                    // The log text means "send failed, adding to local cache".
                    DeviceInfoUtil.log("QHStatAgent", "发送失败，加入本地缓存");
                    ReportUploader.save(this.context, event, false, QHStatAgent.DataUploadLevel.L5);
                }
            } else {
                // The warning says the custom-event permission is not enabled.
                DeviceInfoUtil.warn("QHStatAgent", "Qdas SDK  没有开通'自定义事件'权限，如需开通，请联系数据中心", null);
            }
        } catch (Throwable th) {
            if (DeviceInfoUtil.isFlagSet(ContextUtil2.getFlags(), 2)) {
                QHStatAgent.onError(this.context, DeviceInfoUtil.getStackTrace(th), "dcsdk");
            }
            DeviceInfoUtil.error("QHStatAgent", "", th);
        }
    }
}
