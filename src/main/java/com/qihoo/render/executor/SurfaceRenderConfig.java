/*
 * RenderConfig for SurfaceRenderExecutor. It carries an input Surface and an offscreen flag but no
 * output file or SurfaceTexture, and its size is set after the super call.
 */
package com.qihoo.render.executor;

import android.view.Surface;

public class SurfaceRenderConfig extends RenderConfig {

    final Surface mInputSurface;

    public boolean useOffscreen;

    public SurfaceRenderConfig(Surface inputSurface, boolean useOffscreen, int width, int height) {
        super(null, null, 0, 0);
        mInputSurface = inputSurface;
        this.useOffscreen = useOffscreen;
        mWidth = width;
        mHeight = height;
    }
}
