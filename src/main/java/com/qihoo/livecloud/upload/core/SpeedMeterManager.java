/*
 * Counts uploaded bytes, slows the uploading thread when that count runs ahead of the configured
 * rate, and derives a current speed from samples. increaseUploadByteCount adds to the shared byte
 * total and starts the clock on its first call after reset. takeSample stores (time, total bytes)
 * pairs newest first and recomputes the speed through averageSpeed and calculateSpeed, which
 * getUploadSpeed then reads. reset must run before an upload starts so the clock, total and
 * samples begin at zero.
 */
package com.qihoo.livecloud.upload.core;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 限速管理
 */

public class SpeedMeterManager {

    /**
     * The list is trimmed to SAMPLE_SIZE + 30, so at most 60 samples are kept.
     */
    private static final int SAMPLE_SIZE = 30; // 样本缓存数量基数
    private static final long INTERVAL_AVERAGE_SPEED = 30000; // 算平均值的时间间隔（毫秒）
    private static SpeedMeterManager mInstance; // 自身单例

    private final AtomicLong mOutBytes = new AtomicLong(); // 上行发包总量

    private long mUploadBeginTime = 0; // 上传开始时间（在第一次上传数据时开启）
    private long mLastTakeSampleTime = 0; // 上次抽样样本了的时间

    private final LinkedList<ByteLog> mSampleList = new LinkedList<ByteLog>(); // 样本记录
    /**
     * One-element array used as an out parameter so averageSpeed can write the speed, in bytes per
     * second, straight into the field that getUploadSpeed reads.
     */
    private final int mCurrentSpeed[] = new int[1];

    /**
     * In KB/s, since it is multiplied by 1024; 0 turns throttling off because limitByteCount stays
     * 0 and the wait loop needs it above 0.
     */
    private int limitUploadSpeed = 0;

    private void averageSpeed(LinkedList<ByteLog> list, long intevalMills, int ret[]) {
        /* 按intev算平均速度 */
        if (list.size() <= 1) {
            // One sample gives no time span, so the speed is reported as 0.
            ret[0] = 0;
            return;
        }

        // The list is newest first, so the scan finds the newest sample older than the window;
        // e.g. newest at 100000 ms with samples every 1000 ms gives a cutoff of 70000 and picks
        // the one at 69000, a 31 s span.
        long intevalTime = list.get(0).time - intevalMills;
        ByteLog startLog = null;

        // 取第一个早于时间间隔的样本
        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).time < intevalTime) {
                startLog = list.get(i);
                break;
            }
        }

        if (startLog == null) {
            // No sample is old enough, so the oldest one is used and the average covers the whole
            // list.
            startLog = list.get(list.size() - 1);
        }

        calculateSpeed(list.get(0), startLog, ret);
    }

    private final static void calculateSpeed(ByteLog log1, ByteLog log2, int ret[]) {
        if (log1 == null || log2 == null) {
            ret[0] = 0;
            return;
        }

        float timeInval = (log1.time - log2.time);
        timeInval /= 1000f;

        if (timeInval <= 0) {
            ret[0] = 0;
        } else {
            int outSize = (int) (log1.byteCount - log2.byteCount);
            // Bytes per second over the span, e.g. 3100000 bytes over 31 s gives 100000.
            ret[0] = (int) (outSize / timeInval);
        }
    }

    public synchronized static SpeedMeterManager getInstance() {
        if (mInstance == null) {
            mInstance = new SpeedMeterManager();
        }
        return mInstance;
    }

    private void sleep(int mills) {
        try {
            Thread.sleep(mills);
        } catch (InterruptedException e) {
            // An interrupt is only printed, so the throttle loop keeps waiting.
            e.printStackTrace();
        }
    }

    /**
     * get current speed
     */
    public int getUploadSpeed() {
        return mCurrentSpeed[0];
    }

    public void increaseUploadByteCount(int byteCount) {
        if (byteCount <= 0) {
            return;
        }
        // Added outside the lock; the atomic keeps concurrent callers from losing counts.
        mOutBytes.addAndGet(byteCount);

        synchronized (this) {
            if (mUploadBeginTime == 0) {
                mUploadBeginTime = System.currentTimeMillis();
                // The first chunk only starts the clock and is never delayed.
                return;
            }

        }

        long limitSpeed = limitUploadSpeed * 1024L;
        int sleepCount = 0;
        // Bytes allowed so far, e.g. a limit of 100 gives 102400 B/s, so after 2000 ms 204800
        // bytes are allowed.
        long limitByteCount = (System.currentTimeMillis() - mUploadBeginTime) * limitSpeed / 1000;

        while (mOutBytes.longValue() > limitByteCount && limitByteCount > 0) {
            // At most 20 sleeps of 50 ms, so one call waits about a second at most even if it is
            // still over the limit.
            if (sleepCount++ >= 20)
                break;
            sleep(50);
            limitByteCount = (System.currentTimeMillis() - mUploadBeginTime) * limitSpeed / 1000;
        }
    }

    /**
     * 参数重置，必须在真正开始连接上传前做
     */
    public synchronized void reset() {
        mOutBytes.set(0);
        mSampleList.clear();
        mLastTakeSampleTime = 0;
        mUploadBeginTime = 0;
    }

    public void setUploadLimitSpeed(int uploadSpeed) {
        this.limitUploadSpeed = uploadSpeed;
    }

    class ByteLog {

        ByteLog(long time, long bytes) {
            this.time = time;
            this.byteCount = bytes;
        }

        long time; // 样本采集的时间
        long byteCount; // 样本采集点时发包总量
    }

    /**
     * 抽样
     */
    public synchronized void takeSample() {
        if (mLastTakeSampleTime == 0) {
            mLastTakeSampleTime = System.currentTimeMillis();
        }

        long nowTime = System.currentTimeMillis();

        // 本次抽样距离上次不到1000ms的话，不处理本次抽样
        if (nowTime - mLastTakeSampleTime < 1000) {
            return;
        }

        // The total is read from the atomic counter, so bytes added while sampling may fall into
        // the next sample.
        mSampleList.addFirst(new ByteLog(nowTime, mOutBytes.longValue()));
        // 只缓存SAMPLE_SIZE + 30份最新的记录
        if (mSampleList.size() > SAMPLE_SIZE + 30) {
            while (mSampleList.size() > SAMPLE_SIZE + 30) {
                mSampleList.removeLast();
            }
        }

        // 计算出流量一些参数
        averageSpeed(mSampleList, INTERVAL_AVERAGE_SPEED, mCurrentSpeed);
    }

}
