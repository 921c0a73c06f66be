/*
 * Creates its EGL surface at construction. On release it destroys that surface, and releases the
 * Surface too only when the caller handed over ownership with releaseSurface set to true.
 */
package com.qihoo.render.egl;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * An EGL surface on a window (a Surface or a SurfaceTexture), such as an encoder's input.
 */
public class WindowSurface extends EglSurface {
    private Surface surface;
    private final boolean releaseSurface;

    public WindowSurface(FrameSource core, Surface surface, boolean releaseSurface) {
        super(core);
        createWindowSurface(surface);
        this.surface = surface;
        this.releaseSurface = releaseSurface;
    }

    public WindowSurface(FrameSource core, SurfaceTexture texture) {
        super(core);
        createWindowSurface(texture);
        // The SurfaceTexture is not kept, so release never frees it.
        this.releaseSurface = false;
    }

    @Override
    public void release() {
        super.release();
        if (surface != null && releaseSurface) {
            surface.release();
        }
        surface = null;
    }
}
