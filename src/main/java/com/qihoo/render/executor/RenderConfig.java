/*
 * Parameters handed to an executor's onStart: an output file, a target SurfaceTexture, a size in
 * pixels and an optional EGL context to share. The file and texture are final; the others are
 * package-visible and can be changed.
 */
package com.qihoo.render.executor;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;

import java.io.File;

public class RenderConfig {
    // shared EGL context
    Object eglContext;

    final File outputFile;

    final SurfaceTexture mSurfaceTexture;

    int mWidth;
    int mHeight;

    public RenderConfig(File outputFile, SurfaceTexture surfaceTexture, int width, int height) {
        this.outputFile = outputFile;
        mWidth = width;
        mHeight = height;
        mSurfaceTexture = surfaceTexture;
    }

    public void setEglContext(EGLContext glContext) {
        this.eglContext = glContext;
    }
}
