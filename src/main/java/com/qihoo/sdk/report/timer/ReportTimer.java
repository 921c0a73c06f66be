package com.qihoo.sdk.report.timer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.sdk.report.core.TaskExecutor;
import com.qihoo.sdk.report.network.ReportNetwork;

/**
 * The upload service's clock: every interval it sends the stored packages; after MAX_TIMES
 * ticks in a row the callback is told that the service may stop.
 */
public class ReportTimer {

    /** Told when the timer ran out. */
    public interface Callback {
        void onTimeout();
    }

    static final int MAX_TIMES = 10;
    private static ReportTimer instance;

    public Callback callback;
    /** Milliseconds counted since the last reset. */
    public long elapsed;
    /** Ticks since the last reset. */
    public int currentTimes;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed += interval;
            currentTimes++;
            triggerNow();
            if (currentTimes >= MAX_TIMES) {
                stop();
                if (callback != null) {
                    callback.onTimeout();
                }
            } else {
                handler.postDelayed(this, interval);
            }
        }
    };

    private ReportTimer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ReportTimer getInstance(Context context) {
        if (instance == null) {
            instance = new ReportTimer(context);
        }
        return instance;
    }

    public void schedule(long intervalMillis) {
        handler.removeCallbacks(tick);
        interval = intervalMillis > 0 ? intervalMillis : 60000L;
        handler.postDelayed(tick, interval);
    }

    /** Sends the stored packages now, on the agent's executor. */
    public void triggerNow() {
        TaskExecutor.get(context).execute(new Runnable() {
            @Override
            public void run() {
                ReportNetwork.sendStoredData();
            }
        });
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
