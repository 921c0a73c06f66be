/*
 * Android service that, on creation, initializes the report context and starts a SurvivalTask on a
 * thread named "ss". onStartCommand returns START_STICKY, so the system may recreate the service
 * after killing it, which runs onCreate and starts the task again. Binding returns a LocalBinder
 * with no methods.
 */
package com.qihoo.sdk.report.network;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.qihoo.sdk.report.common.ReportContext;
import com.qihoo.sdk.report.common.ReportLogger;
import com.qihoo.sdk.report.common.ReportStore;

public class SurvivalService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {

    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Any Throwable from setup or from starting the thread is logged, so creating the service
        // itself does not fail.
        try {
            Context appcontext = getApplicationContext();
            ReportContext.init(appcontext);
            ReportLogger.log("SurvivalService", "后台活跃上传服务已启动");
            SurvivalTask survivalTask = new SurvivalTask(this);

            new Thread(survivalTask, "ss")
                    .start();
        } catch (Throwable throwable) {
            ReportLogger.logError("SurvivalService", "", throwable);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Clears the stored survival send date and time, keyed by the names of the ReportKey enum
     * values.
     */
    static void resetSendDates(Context context) {
        ReportStore.resetDate(context, ReportStore.ReportKey.SurvivalSendDate.name());
        ReportStore.resetTime(context, ReportStore.ReportKey.SurvivalSendTime.name());
    }
}
