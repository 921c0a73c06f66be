/*
 * Loads audio waveform data through one engine loader, one file at a time, caches the bytes by
 * path and reports each result to a listener on the main thread. getMusicWaveAsync queues or
 * starts a path inside a main-thread task. doNext runs the blocking load on a new thread.
 * WaveHandler receives the loader's event, copies its bytes and posts back to the main thread to
 * store them, notify, and start the next queued path. mLoading and mLoaderList change inside those
 * posted tasks, apart from stop, which runs on its caller's thread.
 */
package com.qihoo.vue.internal.controller;

import android.os.Handler;
import android.os.Looper;

import com.qihoo.qmeengine.core.audio_levels_loader;
import com.qihoo.qmeengine.core.audio_levels_loader_event_slot;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.vue.QhMusicWaveCallback;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 音频波形的加载与缓存
 */

public class WaveLevel {

    private static final String TAG = "com.qihoo.vue.internal.controller.WaveLevel";
    /**
     * Lazily created singleton; getInstance is synchronized so two threads cannot build two
     * loaders.
     */
    private static WaveLevel mWaveLevel;

    audio_levels_loader levels_loader;

    WaveHandler handler = new WaveHandler();

    // 主线程
    private Handler mHandler = new Handler(Looper.getMainLooper());

    // 缓存列表
    ConcurrentHashMap<String, byte[]> mWaveData = new ConcurrentHashMap<>();

    // 波形待加载列表
    BlockingQueue<String> mLoaderList = new LinkedBlockingDeque<>();

    /**
     * One listener for the pending load; it is cleared after a single delivery, so results for
     * later queued paths go only to the cache unless replaceCallback sets a new one.
     */
    QhMusicWaveCallback mWaveListener;

    // 是否有波形正在加载(主线程设置)
    private volatile boolean mLoading;

    private WaveLevel() {
        // 音频波形获取方式
        levels_loader = new audio_levels_loader("timeline.wavelevel");
        // Registers the handler before any load so completion events reach it.
        levels_loader.on().add(handler);
    }

    public static synchronized WaveLevel getInstance() {
        if (mWaveLevel == null) {
            mWaveLevel = new WaveLevel();
        }
        return mWaveLevel;
    }

    /**
     * 清空所有缓存信息
     */
    public void clear() {
        mWaveData.clear();
    }

    /**
     * 获取缓存信息
     */
    public byte[] getMusicWave(String audioPath) {
        // Returns null when the path has not finished loading or the cache was cleared; never
        // starts a load.
        if(mWaveData.containsKey(audioPath) && mWaveData.get(audioPath) != null) {
            return mWaveData.get(audioPath);
        } else {
            return null;
        }

    }

    /**
     * 异步获取wave
     */
    public void getMusicWaveAsync(final String audioPath, QhMusicWaveCallback listener) {
        // A listener is stored only when none is pending, so a second caller's listener is ignored
        // until the first result arrives, though its path is still queued.
        if(mWaveListener == null)
            mWaveListener = listener;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, so this check and the queueing are serialized with the
                // completion handler. While a load is queued, started or the loader is not ready,
                // the path waits its turn, which keeps loads one at a time.
                if(mLoading || mLoaderList.size() > 0 || levels_loader.alive()) {
                    mLoaderList.offer(audioPath);
                    return;
                }
                mLoading = true;
                doNext(audioPath);
            }
        });

    }

    /**
     * Builds the media element and loads on a fresh thread so the main thread never blocks;
     * completion arrives through WaveHandler. Callers start it only when no other load is running,
     * as mLoading gates.
     */
    final void doNext(final String audioPath) {
        new Thread() {
            @Override
            public void run() {
                levels_loader.set_element(engine.create_media(audioPath));
                levels_loader.load(-1, -1);
            }
        }.start();
    }

    /**
     * Reports whether a listener is waiting, not mLoading: after the first result it returns false
     * even while queued paths still load.
     */
    public boolean isWaveLoading() {
        return (mWaveListener != null);
    }

    public void replaceCallback(QhMusicWaveCallback callback) {
        this.mWaveListener = callback;
    }

    /**
     * Stops and waits for the loader, then drops queued paths and the listener; cached waves are
     * kept.
     */
    public void stop() {
        if(levels_loader != null) {
            levels_loader.stop();
            levels_loader.join();
            levels_loader.reset();
        }
        mLoaderList.clear();
        mLoading = false;
        mWaveListener = null;
    }

    class WaveHandler extends audio_levels_loader_event_slot.handler{
        public WaveHandler() {}

        @Override
        public void handle(audio_levels_loader obj, audio_levels_loader.event event) {
            byte[] data = event.getImage().data();
            // Copies the bytes before event.delete at the end releases the event, so the posted
            // task never touches the event's memory.
            final byte[] waveData = new byte[data.length];

            for(int i=0; i<data.length; ++i)
                waveData[i] = data[i];

            final String audioPath = event.getElement().uri();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The cache key is the element's uri as the loader reports it.
                    mWaveData.put(audioPath, waveData);
                    if(mWaveListener != null)
                        mWaveListener.onWaveAvailable(waveData, audioPath);
                    mWaveListener = null;

                    // Starts the next queued path directly, keeping mLoading true so new requests
                    // keep queueing.
                    if(mLoaderList.size() > 0) {
                        String obtainPath = mLoaderList.poll();
                        doNext(obtainPath);
                    } else {
                        mLoading = false;
                    }
                }
            });
            // Stops the loader after each event; the next doNext sets a new element before loading
            // again.
            obj.stop();
            event.delete();
        }
    }
}
