/*
 * Runs a dedicated thread with its own Looper and delivers posted messages to a callback on that
 * thread. start spawns the thread and blocks until run has created the handler under mReadyFence.
 * sendMessage posts only while ready, and stop posts an internal quit message that ends the loop,
 * after which run clears the flags and the handler. The handler holds the callback only weakly and
 * captures it when created, so setCallback must come before start.
 */
package com.qihoo.recorder.transcode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class RecordExecutor implements Runnable {

    private static final String TAG = "SVRecordExecutor";

    private static final int MSG_QUIT = 2;
    private static final int MSG_PREPARE = 3;
    public static final int MSG_START = 4;
    public static final int MSG_STOP = 5;
    private boolean mReady;
    private boolean mRunning;
    /**
     * Volatile so stop can read it without taking the lock.
     */
    private volatile ExecutorHandler handler;
    /**
     * Guards mReady, mRunning and handler, and wakes start once the handler exists.
     */
    private Object mReadyFence = new Object();
    protected MessageCallback callback;

    public void setCallback(MessageCallback callbacTk) {
        this.callback = callbacTk;
    }

    public interface MessageCallback {
        long onMessage(int msgId, Object data);
    }

    @Override
    public void run() {
        // Looper.prepare must run before the Handler is created on this thread.
        Looper.prepare();
        synchronized (mReadyFence) {
            handler = new ExecutorHandler(callback);
            mReady = true;
            mReadyFence.notify();
        }
        // Blocks until MSG_QUIT quits the looper.
        Looper.loop();
        Log.d(TAG, "Render thread exiting");
        synchronized (mReadyFence) {
            mReady = mRunning = false;
            handler = null;
        }

    }

    public void start() {
        Log.d(TAG, "SVRecordExecutor: start()");
        synchronized (mReadyFence) {
            if (mRunning) {
                Log.w(TAG, "SVRecordExecutor thread already running");
                return;
            }
            mRunning = true;
            new Thread(this, TAG).start();
            // The loop rechecks mReady after each wakeup; interrupts are ignored.
            while (!mReady) {
                try {
                    mReadyFence.wait();
                } catch (InterruptedException e) {
                    // ignore
                }
            }
        }

    }

    public void stop() {
        ExecutorHandler handler = this.handler;
        if (handler == null) {
            return;
        } else {
            handler.sendMessage(handler.obtainMessage(MSG_QUIT));
            // We don't know when the thread quit, so we don't wait.
        }
    }

    public void sendMessage(int msgId, Object data) {
        // Messages posted before start finishes or after the loop exits are dropped silently.
        synchronized (mReadyFence) {
            if (!mReady) {
                return;
            }
            handler.sendMessage(handler.obtainMessage(msgId, data));
        }
    }

    private static class ExecutorHandler extends Handler {
        private WeakReference<MessageCallback> callbackRef;

        public ExecutorHandler(MessageCallback callback) {
            callbackRef = new WeakReference<>(callback);
        }

        @Override  // runs on the executor thread
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object data = msg.obj;

            // Once the callback has been collected, every message, including the quit message, is
            // dropped here.
            MessageCallback callback = callbackRef.get();
            if (callback == null) {
                Log.w(TAG, "GLRenderHandler.handleMessage: render is null");
                return;
            }
            switch (what) {
                case MSG_QUIT:
                    Looper.myLooper().quit();
                    break;
                default:
                    callback.onMessage(what, data);
                    break;
            }
        }
    }
}
