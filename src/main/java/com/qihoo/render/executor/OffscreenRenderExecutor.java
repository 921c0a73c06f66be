/*
 * Executor that runs on the render thread and creates an EGL core that shares the config's
 * context. It adds an offscreen surface of the config's width and height, makes that surface
 * current, and then calls the base start notification.
 */
package com.qihoo.render.executor;

import com.qihoo.render.egl.EglCoreFactory;
import com.qihoo.render.egl.OffscreenSurface;

public class OffscreenRenderExecutor extends RenderExecutor {

    public OffscreenRenderExecutor() {
        super();
    }

    @Override
    protected void onStart(RenderConfig renderConfig) {
        this.renderConfig = renderConfig;
        eglCore = EglCoreFactory.create(renderConfig.eglContext, 0);
        surface = new OffscreenSurface(eglCore, renderConfig.mWidth, renderConfig.mHeight);
        surface.makeCurrent();
        super.onStart(renderConfig);
    }
}
