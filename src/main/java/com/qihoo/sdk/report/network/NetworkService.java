package com.qihoo.sdk.report.network;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.qihoo.sdk.report.common.ConfigKeys;
import com.qihoo.sdk.report.core.TaskExecutor;

/**
 * The upload service: while it runs, the report timer sends the stored packages at the server's
 * interval, and a start with the "immediately" extra sends them at once. The timer stops it
 * when it times out.
 */
public class NetworkService extends Service {

    volatile boolean isDestroyed;
    volatile boolean isFirst = true;
    final ConfigKeys.ConnectivityListener networkListener = new NetworkStateListener(this);

    @Override
    public void onCreate() {
        super.onCreate();
        ConfigKeys.addListener(getApplicationContext(), networkListener);
        TaskExecutor.get(getApplicationContext()).execute(new InitTask(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TaskExecutor.get(getApplicationContext()).execute(new StartCommandTask(this, intent));
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        TaskExecutor.get(getApplicationContext()).execute(new DestroyTask(this));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
