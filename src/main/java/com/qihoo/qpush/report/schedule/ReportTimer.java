/*
 * Drives periodic statistics uploads with a single-threaded scheduler that fires ticks and a
 * separate single-threaded executor that runs uploads. start() sets a tick limit and schedules the
 * first tick relative to the last recorded upload time. Each tick re-reads the upload interval,
 * queues at most one UploadTask, and stops the timer once the tick count reaches the limit. The
 * last upload time lives in lastTickTime and, in multi-process mode, also in a tick file that
 * UploadTask writes, so processes can share it. AppStateListener may stop the timer from another
 * thread.
 */
package com.qihoo.qpush.report.schedule;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.qpush.report.PerformanceLevel;
import com.qihoo.qpush.report.QHStatAgent;
import com.qihoo.qpush.report.store.StatFacade;
import com.qihoo.qpush.report.util.AppStateMonitor;
import com.qihoo.qpush.report.util.CommonUtil;
import com.qihoo.qpush.report.util.GlobalConfig;
import com.qihoo.qpush.report.util.FileUtil2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ReportTimer {
    private static ReportTimer instance;
    /**
     * Wall-clock millis of the last upload attempt, written by UploadTask. While it is 0, the span
     * to now is huge, so in single-process mode the first tick fires immediately.
     */
    long lastTickTime;
    /**
     * Longest first delay in seconds the timer will accept; a longer delay stops the timer
     * instead. The constructor replaces the default from GlobalConfig.
     */
    private long tickWindow = 30;
    private long tickLimit = 0;
    private long tickCount = 0;
    private ScheduledExecutorService scheduler;
    private ScheduledFuture tickFuture;
    private ExecutorService executor;
    private Future<?> uploadFuture;
    private boolean stopped = true;
    /**
     * Lets an upload run without a network check; UploadTask clears it after its first locked
     * attempt.
     */
    boolean forceUpload = true;
    private long interval;
    final Context appContext;
    private StopListener stopListener;
    private final int maxRetry = 3;
    /**
     * Extra upload rounds run by UploadTask, which stops retrying once this reaches 3.
     */
    int retryCount = 0;

    private ReportTimer(Context context) {
        AppStateListener appStateListener;
        this.appContext = context.getApplicationContext();
        appStateListener = new AppStateListener(this);
        AppStateMonitor.register(this.appContext, appStateListener);
        this.tickWindow = GlobalConfig.getReportTimerMaxTime(context);
    }

    /**
     * Cancels the pending tick without interrupting a running one, then reschedules at v seconds.
     * A v of zero or less shuts both executors down instead.
     */
    private void updateInterval(long v) {
        CommonUtil.log("Timer", "上报间隔已由" + this.interval + "变更为：" + v + "秒");
        this.interval = v;
        if (this.tickFuture != null && !this.tickFuture.isCancelled()) {
            this.tickFuture.cancel(false);
        }
        if (this.interval > 0) {
            scheduleTick(v);
            return;
        }
        if (this.scheduler != null) {
            this.scheduler.shutdown();
        }
        if (this.executor != null) {
            this.executor.shutdown();
        }
    }

    /**
     * In multi-process mode, refreshes lastTickTime from the tick file so an upload made by
     * another process pushes this timer's first tick later. Read or parse failures are logged, and
     * the in-memory value is kept.
     */
    private long getLastTickTime(long interval) {
        if (!PerformanceLevel.isMultiProcessMode()) {
            return this.lastTickTime;
        }
        long span = Math.abs(System.currentTimeMillis() - this.lastTickTime) / 1000;
        long firstTime = interval > span ? interval - span : 0L;
        // A newer time from the file could only lengthen a delay that already exceeds the window,
        // so the read is skipped.
        if (firstTime > this.tickWindow) {
            return this.lastTickTime;
        }
        try {
            String lockFilePath = GlobalConfig.getLockFilePath(this.appContext, "tick");
            String lastTickTimeStr = FileUtil2.readFile(lockFilePath, 20L);
            CommonUtil.log("Timer", "get lastTickTime:" + lastTickTimeStr);
            if (!TextUtils.isEmpty(lastTickTimeStr)) {
                this.lastTickTime = Long.parseLong(lastTickTimeStr);
            }
        } catch (Throwable e) {
            CommonUtil.logException("Timer", "", e);
        }
        return this.lastTickTime;
    }

    private void scheduleTick(long interval) {
        long now = System.currentTimeMillis();
        long last = getLastTickTime(interval);
        long span = Math.abs(now - last) / 1000;
        // First delay is the part of the interval not yet elapsed. For example, with an interval
        // of 60 and a last upload 45 s ago, the delay is 15. If the last upload was 90 s ago, the
        // delay is 0.
        long firstTime = interval > span ? interval - span : 0L;
        CommonUtil.log("Timer", "ConnectionTimer interval:" + interval + ",FirstTime:" + firstTime + ",span:" + span + ",last:" + last);
        // Waiting too long stops the timer rather than scheduling. For example, with a window of
        // 30, an interval of 120 and a span of 10, the delay is 110, so the timer stops.
        if (firstTime > this.tickWindow) {
            stop();
        } else {
            this.tickFuture = this.scheduler.scheduleAtFixedRate(new TickTask(this), firstTime, interval, TimeUnit.SECONDS);
        }
    }

    public static synchronized ReportTimer getInstance(Context context) {
        ReportTimer reportTimer;
        synchronized (ReportTimer.class) {
            if (instance == null) {
                instance = new ReportTimer(context);
            }
            reportTimer = instance;
        }
        return reportTimer;
    }

    public void stop() {
        if (this.tickFuture != null && !this.tickFuture.isCancelled()) {
            // cancel(true) interrupts a tick that is currently running.
            this.tickFuture.cancel(true);
        }
        if (this.scheduler != null) {
            this.scheduler.shutdown();
        }
        if (this.executor != null) {
            this.executor.shutdown();
        }
        // Notifies only on a running-to-stopped transition, so repeated stop() calls report once.
        if (!(this.stopListener == null || this.stopped)) {
            this.stopListener.onStopped();
        }
        this.stopped = true;
        CommonUtil.log("Timer", "stoped");
    }

    /**
     * Does nothing while running. Multi-process mode forces a limit of one tick per start.
     */
    public synchronized void start(long tickLimit) {
        if (this.stopped) {
            this.stopped = false;
            this.tickCount = 0L;
            this.tickLimit = PerformanceLevel.isMultiProcessMode() ? 1L : tickLimit;
            if (this.scheduler == null || this.scheduler.isShutdown()) {
                this.scheduler = Executors.newSingleThreadScheduledExecutor();
            }
            updateInterval(CommonUtil.getUploadInterval(this.appContext, QHStatAgent.DataUploadLevel.L5));
        }
    }

    void ensureExecutor() {
        if (this.executor == null || this.executor.isShutdown()) {
            this.executor = Executors.newSingleThreadExecutor();
        }
    }

    public synchronized void scheduleUpload() {
        // Counts the tick even when no upload is submitted, so a busy store still moves toward the
        // limit.
        this.tickCount++;
        if (!StatFacade.isBusy(this.appContext)) {
            // Keeps at most one upload pending or running; a tick arriving during an unfinished
            // upload submits nothing.
            if (this.uploadFuture == null || this.uploadFuture.isDone()) {
                ensureExecutor();
                this.uploadFuture = this.executor.submit(new UploadTask(this));
            }
        }
    }

    void onTick() {
        try {
            long interval = CommonUtil.getUploadInterval(this.appContext, QHStatAgent.DataUploadLevel.L5);
            CommonUtil.log("Timer", "当前网络上报间隔为:" + this.interval + ",应为:" + interval);
            // A changed interval reschedules ticks, and this tick still finishes because the
            // cancel does not interrupt.
            if (interval != this.interval) {
                updateInterval(interval);
            }
        } catch (Throwable t) {
            CommonUtil.logException("Timer", "", t);
        }
        CommonUtil.log("Timer", "tick");
        scheduleUpload();
        // With a limit of 1 the timer stops after the first tick. A limit of 0 stops it too, since
        // the count is already 1.
        if (this.tickCount >= this.tickLimit) {
            stop();
        }
    }

    public interface StopListener {
        void onStopped();
    }
}
