package com.qihoo.render.egl;

import android.opengl.EGLContext;

/**
 * Makes the EGL context a renderer draws with, sharing textures with the given context if any.
 */
public final class EglCoreFactory {

    private EglCoreFactory() {
    }

    public static FrameSource create(Object sharedContext, int flags) {
        return new FrameSource(sharedContext instanceof EGLContext ? (EGLContext) sharedContext : null, flags);
    }
}
