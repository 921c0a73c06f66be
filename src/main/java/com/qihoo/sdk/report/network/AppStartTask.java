/*
 * Sends one app-start report right away (type 1 plus the channel header) and keeps it locally if
 * sending fails. run() first makes sure the cache, agent context, event uploader and ReportNetwork
 * protocol list are ready, because sendNow relies on the protocols and the uploader being set up.
 * A file lock named "app_start" keeps runs from overlapping; a run that cannot get it logs and
 * returns. Any throwable is logged and, when log level 2 is enabled, also reported through
 * QHStatAgent.onError.
 */
package com.qihoo.sdk.report.network;

import android.content.Context;

import com.qihoo.sdk.report.BackgroundTask;
import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.CacheStore;
import com.qihoo.sdk.report.common.ChannelStore;
import com.qihoo.sdk.report.common.DailyFlags;
import com.qihoo.sdk.report.common.FileLocker;
import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.report.upload.EventUploader;

import org.json.JSONObject;

final class AppStartTask extends BackgroundTask {
    final Context context;

    AppStartTask(Context context) {
        super(true);
        this.context = context;
    }

    @Override
    public final void run() {
        FileLocker locker = null;

        try {
            CacheStore.init(this.context);
            AgentContext.load(this.context);
            if (!EventUploader.isReady()) {
                EventUploader.init(this.context);
            }

            if (!ReportNetwork.hasNetworks()) {
                ReportNetwork.initNetworks(this.context);
            }

            // The finally block releases and closes this locker on every path, including the early
            // return when tryLock fails.
            locker = FileLocker.obtain(this.context, "app_start");
            if (!locker.tryLock()) {
                ReportUtils.info("AppStartManager", "locked");
                return;
            }

            JSONObject header = ChannelStore.getHeader(this.context, ReportUtils.getAppKey(this.context));
            JSONObject request;
            (request = new JSONObject()).put("header", header);
            request.put("type", 1);
            ReportUtils.info("AppStartManager", request.toString());
            // sendNow takes its own "report" lock, so this send can still fail because another
            // sender holds that lock, not only because of the network.
            if (!ReportNetwork.sendNow(this.context, request)) {
                ReportUtils.info("AppStartManager", "发送失败，加入本地缓存");
                // A failed send is saved as an L5 event only while the SurvivalSaveDate flag is
                // unmarked. Marking it afterwards stops later failures from saving duplicates
                // until DailyFlags treats the flag as unmarked again.
                if (!DailyFlags.isMarked(this.context, DailyFlags.DailyFlagKey.SurvivalSaveDate.name())) {
                    EventUploader.saveEvent(this.context, header, 1L, QHStatAgent.DataUploadLevel.L5);
                    DailyFlags.mark(this.context, DailyFlags.DailyFlagKey.SurvivalSaveDate.name());
                }
            } else {
                SurvivalReporter.onSendSuccess(this.context);
            }
        } catch (Throwable e) {
            if (ReportUtils.isLevelEnabled(AgentContext.getLogLevel(), 2)) {
                QHStatAgent.onError(this.context, ReportUtils.stackTrace(e), "dcsdk");
            }

            ReportUtils.error("AppStartManager", "", e);
        } finally {
            if (locker != null) {
                try {
                    locker.release();
                    locker.close();
                } catch (Exception e) {
                }
            }

        }
    }
}
