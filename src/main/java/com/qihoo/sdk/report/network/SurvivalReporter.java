package com.qihoo.sdk.report.network;

import android.content.Context;

import com.qihoo.sdk.report.common.DailyFlags;
import com.qihoo.sdk.report.common.ReportStore;
import com.qihoo.sdk.report.core.TaskExecutor;

/**
 * The daily "app alive" report (AppStartTask): sent once a day, retried when the network
 * changes until it went out.
 */
public class SurvivalReporter {

    public static void report(Context context) {
        if (DailyFlags.isMarked(context, ReportStore.ReportKey.SurvivalSendDate.name())) {
            return;
        }
        TaskExecutor.get(context).execute(new AppStartTask(context));
    }

    static void onSendSuccess(Context context) {
        DailyFlags.mark(context, ReportStore.ReportKey.SurvivalSendDate.name());
    }

    static void onNetworkChanged(Context context, int networkType) {
        if (networkType >= 0) {
            report(context);
        }
    }
}
