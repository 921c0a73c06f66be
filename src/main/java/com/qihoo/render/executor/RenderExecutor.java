/*
 * Runs rendering on a dedicated Looper thread: start() spawns the thread, blocks until its Handler
 * exists, then posts the config so onStart runs on that thread, where subclasses create the EGL
 * core and surface. Callers on other threads feed work through frameAvailable, requestDraw and
 * post, which drop the request until the thread is ready. stop() queues a resource release
 * followed by a looper quit. mReadyFence guards mReady, mRunning and handler between callers and
 * the render thread, and the optional ExecutorCallback hears start, stop, timestamp, error and
 * pixel events.
 */
package com.qihoo.render.executor;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import common.logger.Logger2;
import com.qihoo.render.egl.EglSurface;
import com.qihoo.render.egl.FrameSource;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public abstract class RenderExecutor implements Runnable{

    private static final String TAG = "GLRenderExecutor";

    /**
     * Handler上actions
     */
    private static final int MSG_START = 0;
    private static final int MSG_STOP = 1;
    private static final int MSG_FRAME_AVAILABLE = 2;
    private static final int MSG_SET_TEXTURE_ID = 3;
    private static final int MSG_DRAW = 4;
    private static final int MSG_QUIT = 5;

    /**
     * Created on the render thread inside run() and set back to null when its loop ends; volatile
     * because stop() reads it without holding mReadyFence.
     */
    private volatile ExecutorHandler handler;

    // Used to wait for the thread to start.
    private Object mReadyFence = new Object();
    /**
     * mReady is true only while the render thread's Handler exists; mRunning is set by start()
     * before the thread is spawned, so a second start() returns instead of spawning another. Both
     * are reset together when the loop exits, so the executor can be started again.
     */
    private boolean mReady;
    private boolean mRunning;

    // EGL外观，包含EGL Display，config，context
    protected FrameSource eglCore;

    // EGL表面，包含EGLSurface
    protected EglSurface surface;

    protected RenderConfig renderConfig;

    protected ExecutorCallback listener;

    /**
     * Written only on the render thread, by the MSG_SET_TEXTURE_ID case.
     */
    protected int mTextureId;

    /**
     * Off by default; while false, onFrameAvailable skips the pixel readback.
     */
    private boolean pixelReadEnabled = false;

    /**
     * Blocks the caller until the render thread has published its handler, then hands the config
     * over as a message; the config is processed later, not before this returns.
     */
    public void start(RenderConfig config) {
        Logger2.debug(TAG, "Render: startRecording()");
        synchronized (mReadyFence) {
            if (mRunning) {
                Logger2.w(TAG, "Render thread already running");
                return;
            }
            mRunning = true;
            new Thread(this, "GLRenderExecutor").start();
            // Loops because wait() can wake without a notify; an interrupt is ignored, so the
            // caller keeps blocking until run() sets mReady.
            while (!mReady) {
                try {
                    mReadyFence.wait();
                } catch (InterruptedException ie) {
                    // ignore
                }
            }
        }
        // The config travels as the message object, so onStart receives it on the render thread,
        // which is where its EGL context will be current.
        Message msg = handler.obtainMessage(MSG_START, config);
        handler.sendMessage(msg);
    }

    public void setListener(ExecutorCallback executorCallback) {
        listener = executorCallback;
    }

    /**
     * The base version only notifies the listener; each subclass builds eglCore and surface and
     * makes it current first, then calls this, so onStarted runs with the surface already current.
     */
    protected void onStart(RenderConfig renderConfig) {
        if (listener != null) {
            listener.onStarted();
        }
    }

    /**
     * 手动获取当前帧图片，如果需要，请根据场景调用
     * @return 当前帧bitmap
     */
    public Bitmap getFrameBitmap() {
        // null before onStart has built a surface and after releaseResources has cleared it.
        if (surface == null) {
            return null;
        }
        return surface.captureBitmap();
    }

    /**
     * 手动获取当前帧byte数组，如果需要，请根据场景调用
     * @return 当前帧byte数组
     */
    public ByteBuffer getFrameBuffer() {
        if (surface == null) {
            return null;
        }
        return surface.captureBuffer();
    }

    /**
     * 主动请求绘制一帧
     */
    public void requestDraw() {
        // Checking mReady under the lock keeps handler non-null for the send, since run() clears
        // both under the same lock.
        synchronized (mReadyFence) {
            if (!mReady) {
                return;
            }
            Message message = handler.obtainMessage(MSG_DRAW);
            handler.sendMessage(message);
        }
    }

    protected void onDraw() {

    }

    /**
     * Runs on the render thread for MSG_STOP. The listener hears onStopped first, then the surface
     * is released before the EGL core it was created on. Both fields are nulled, so the capture
     * methods return null afterwards.
     */
    protected void releaseResources() {
        if (listener != null) {
            listener.onStopped();
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }

        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
    }

    /**
     * data is passed untouched to onFrameAvailable and from there to the listener's
     * getPresentationTime.
     */
    public void frameAvailable(Object data) {
        synchronized (mReadyFence) {
            if (!mReady) {
                return;
            }
            Message message = handler.obtainMessage(MSG_FRAME_AVAILABLE, data);
            handler.sendMessage(message);
        }
    }

    /**
     * Base order: query the timestamp (the return value is ignored here), optionally read pixels,
     * swap, then count the frame for FPS logging.
     */
    protected void onFrameAvailable(Object data) {

        if (listener != null) {
            listener.getPresentationTime(data);
        }

        // Pixel readback runs on the render thread before the swap, which leaves the back
        // buffer undefined, only while setPixelReadEnabled(true).
        if (pixelReadEnabled) {
            if (listener != null) {
                listener.onPixelsRead(getFrameBuffer());
            }
        }

        if (surface != null) {
            surface.swapBuffers();
        }

        updateFps();
    }

    public Handler getHandler() {
        return handler;
    }

    public EglSurface getSurface() {
        return surface;
    }

    public FrameSource getEglCore() {
        return eglCore;
    }

    public void setPixelReadEnabled(boolean enable) {
        pixelReadEnabled = enable;
    }

    /**
     * The runnable runs on the render thread after any messages already queued; it is silently
     * dropped if the thread is not ready.
     */
    public void post(Runnable runnable) {
        synchronized (mReadyFence) {
            if (!mReady) {
                return;
            }
            if (handler != null) {
                handler.post(runnable);
            }
        }
    }

    /**
     * Thread entry point.
     */
    @Override
    public void run() {
        // Looper.prepare must come before ExecutorHandler is built, because its implicit
        // no-argument Handler constructor binds to this thread's looper.
        Looper.prepare();
        synchronized (mReadyFence) {
            handler = new ExecutorHandler(this);
            mReady = true;
            // Wakes the start() caller blocked on mReadyFence.
            mReadyFence.notify();
        }
        // Processes messages here until MSG_QUIT calls quit().
        Looper.loop();

        Logger2.debug(TAG, "Render thread exiting");
        synchronized (mReadyFence) {
            // Reset under the lock so later requests are dropped and a new start() can spawn a
            // fresh thread.
            mReady = mRunning = false;
            handler = null;
        }
    }


    /**
     * Releases the render resources and quits the render thread.
     * Returns immediately.
     */
    public void stop() {
        // Copied to a local so a concurrent reset in run() cannot null it between the check and
        // the sends.
        ExecutorHandler handler = this.handler;
        if (handler == null) return;

        Message message = handler.obtainMessage(MSG_STOP);
        handler.sendMessage(message);

        // Queued after MSG_STOP and handled in order, so resources are released before the looper
        // quits.
        message = handler.obtainMessage(MSG_QUIT);
        handler.sendMessage(message);
    }

    /**
     * Static, so the count and the timer are shared by every executor instance.
     */
    private static float frameCount;
    private static float lastFpsTime;

    /**
     * Counts frames and logs the count whenever more than one second has passed since the last
     * log. For example, with lastFpsTime at 100.0, frames at 100.4, 100.8 and 101.2 seconds give
     * counts 1, 2 and 3. At 101.2 the count of 3 is logged, the timer moves to 101.2 and the count
     * resets to 0.
     */
    private void updateFps() {
        float now = SystemClock.elapsedRealtime() * 0.001f; // seconds

        frameCount++;
        if (now - lastFpsTime > 1.0f) {
            lastFpsTime = now;
            Logger2.debug(TAG, "Current Frames Per Second: " + frameCount);
            frameCount = 0;
        }
    }

    private void handleSetTexture(int id) {
        mTextureId = id;
    }

    /**
     * Handler for the render thread. Messages are dropped, with a warning
     * log line, once the executor has been garbage collected.
     */
    private static class ExecutorHandler extends Handler {
        /**
         * 弱引用
         */
        private WeakReference<RenderExecutor> executorRef;

        /**
         * Holds the executor weakly, so queued messages, which reference this handler, do not keep
         * the executor reachable.
         */
        public ExecutorHandler(RenderExecutor contextManager) {
            executorRef = new WeakReference<>(contextManager);
        }

        @Override  // runs on render thread
        public void handleMessage(Message inputMessage) {
            int what = inputMessage.what;
            Object obj = inputMessage.obj;

            RenderExecutor executor = executorRef.get();
            if (executor == null) {
                Logger2.w(TAG, "GLRenderHandler.handleMessage: render is null");
                return;
            }

            switch (what) {
                case MSG_START:
                    executor.onStart((RenderConfig) obj);
                    break;
                case MSG_STOP:
                    executor.releaseResources();
                    break;
                case MSG_FRAME_AVAILABLE:
                    executor.onFrameAvailable(obj);
                    break;
                case MSG_SET_TEXTURE_ID:
                    executor.handleSetTexture(inputMessage.arg1);
                    break;
                case MSG_DRAW:
                    executor.onDraw();
                    break;
                case MSG_QUIT:
                    // Quits the render thread's own looper, which makes Looper.loop() in run()
                    // return.
                    Looper.myLooper().quit();
                    break;
                default:
                    // Any what value other than the six constants throws on the render thread.
                    throw new RuntimeException("Unhandled msg what=" + what);
            }
        }
    }

    /**
     * Callbacks invoked on the render thread. The value returned by onStarted is ignored, and so
     * is the base executor's getPresentationTime result, while SurfaceRenderExecutor uses that
     * result as the window surface timestamp. onError is only called by SurfaceRenderExecutor.
     */
    public interface ExecutorCallback {

        long onStarted();

        void onError();

        void onStopped();

        void onPixelsRead(ByteBuffer pixels);

        long getPresentationTime(Object o);
    }
}
