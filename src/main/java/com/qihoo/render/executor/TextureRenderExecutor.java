/*
 * Executor that runs on the render thread and creates an EGL core that shares the config's
 * context. It adds a window surface over the config's SurfaceTexture, makes it current, and then
 * calls the base start notification.
 */
package com.qihoo.render.executor;

import com.qihoo.render.egl.EglCoreFactory;
import com.qihoo.render.egl.WindowSurface;

public class TextureRenderExecutor extends RenderExecutor {

    public TextureRenderExecutor() {
        super();
    }

    @Override
    protected void onStart(RenderConfig renderConfig) {
        this.renderConfig = renderConfig;
        eglCore = EglCoreFactory.create(renderConfig.eglContext, 1);
        surface = new WindowSurface(eglCore, renderConfig.mSurfaceTexture);
        surface.makeCurrent();
        super.onStart(renderConfig);
    }
}
