/*
 * A started service that sends the day's client data on a worker thread and then stops itself for
 * this start. It marks today's date and the send time only when the send succeeds. Because it
 * returns START_NOT_STICKY, the system does not restart it after killing it when no start is
 * pending.
 */
package com.qihoo.qpush.report.network;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.qihoo.qpush.report.util.CommonUtil;
import com.qihoo.qpush.report.util.JsonStore;
import com.qihoo.qpush.report.util.SurvivalUtil;
import com.qihoo.sdk.report.common.DailyFlags;
import com.qihoo.sdk.report.common.PrefsReader;

import org.json.JSONObject;

/** Sends the day's survival data (the client data) in the background, then stops. */
public class SurvivalService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The network work runs on its own thread, because onStartCommand is called on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject data = JsonStore.load(getApplicationContext(), CommonUtil.getStatKey(getApplicationContext()), true);
                // The date and time are recorded only on success, so after a failed send
                // SurvivalUtil's checks still report the data as due.
                if (NetworkSender.send(getApplicationContext(), data)) {
                    DailyFlags.mark(getApplicationContext(), SurvivalUtil.Key.SurvivalSendDate.name());
                    PrefsReader.putLong(getApplicationContext(), SurvivalUtil.Key.SurvivalSendTime.name(),
                            System.currentTimeMillis());
                }
                // stopSelf with this startId stops the service only if no later start has arrived,
                // so an overlapping start keeps it running.
                stopSelf(startId);
            }
        }, "qpush-survival").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
