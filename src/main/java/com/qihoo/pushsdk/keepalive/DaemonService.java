package com.qihoo.pushsdk.keepalive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.qihoo.pushsdk.utils.LogUtils;

/**
 * Started by PushClientAgent.activeStatistics with the calling process: records that the push
 * SDK is active, as a stats event.
 */
public class DaemonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String process = intent == null ? null : intent.getStringExtra("process");
        LogUtils.d("DaemonService", "active: " + process);
        com.qihoo.sdk.report.QHStatAgent.onEvent(getApplicationContext(), "push_active");
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
