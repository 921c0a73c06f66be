/*
 * Renders on an EGL core created with a null context argument. The target is an offscreen surface
 * of the configured size when useOffscreen is set, otherwise a window surface over the config's
 * input Surface. Per frame, the listener supplies the timestamp, which only window surfaces
 * receive.
 */
package com.qihoo.render.executor;

import com.qihoo.render.egl.EglCoreFactory;
import com.qihoo.render.egl.OffscreenSurface;
import com.qihoo.render.egl.WindowSurface;

/**
 * <p>
 * 1、支持OffScreen模式
 * 2、绘制回调：设置时间戳、swap buffer等
 */
public class SurfaceRenderExecutor extends RenderExecutor {

    public SurfaceRenderExecutor() {
        super();
    }

    @Override
    protected void onStart(RenderConfig config) {
        // A plain RenderConfig fails this cast with ClassCastException, outside the try block.
        SurfaceRenderConfig surfaceRenderConfig = (SurfaceRenderConfig) config;
        try {
            eglCore = EglCoreFactory.create(null,
                    1);
            if (surfaceRenderConfig.useOffscreen) {
                surface = new OffscreenSurface(eglCore, surfaceRenderConfig.mWidth, surfaceRenderConfig.mHeight);
            } else {
                surface = new WindowSurface(eglCore, surfaceRenderConfig.mInputSurface, true);
            }
            surface.makeCurrent();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }
        super.onStart(config);
    }

    @Override
    protected void onFrameAvailable(Object data) {
        // Replaces the base order with no pixel readback and no FPS count, and without a listener
        // nothing happens, not even the swap.
        if (listener != null) {
            long presentTime = listener.getPresentationTime(data);
            // Offscreen surfaces are skipped here and get no presentation timestamp.
            if (surface != null && !(surface instanceof OffscreenSurface)) {
                surface.setPresentationTime(presentTime);
            }

            if (surface != null) {
                surface.swapBuffers();
            }
        }
    }

    @Override
    protected void onDraw() {
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();
    }
}
