/*
 * Wraps one EGL surface made by a FrameSource, which performs the EGL calls; subclasses choose a
 * window or pbuffer surface in their constructors. makeCurrent must come before drawing or
 * capturing, because the capture methods read the current surface with glReadPixels.
 */
package com.qihoo.render.egl;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An EGL surface of a {@link FrameSource}: made current, swapped, read back.
 */
public class EglSurface {
    protected final FrameSource eglCore;
    protected android.opengl.EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    /**
     * -1 means the size is not stored, as for window surfaces, so the getters ask EGL instead.
     */
    private int width = -1;
    private int height = -1;

    protected EglSurface(FrameSource core) {
        eglCore = core;
    }

    protected void createWindowSurface(Object surface) {
        eglSurface = eglCore.createWindowSurface(surface);
    }

    protected void createOffscreenSurface(int width, int height) {
        eglSurface = eglCore.createOffscreenSurface(width, height);
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width < 0 ? eglCore.querySurface(eglSurface, EGL14.EGL_WIDTH) : width;
    }

    public int getHeight() {
        return height < 0 ? eglCore.querySurface(eglSurface, EGL14.EGL_HEIGHT) : height;
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    public boolean swapBuffers() {
        return eglCore.swapBuffers(eglSurface);
    }

    public void setPresentationTime(long nsecs) {
        eglCore.setPresentationTime(eglSurface, nsecs);
    }

    /** The surface's pixels, RGBA, bottom row first as GL reads them. */
    public ByteBuffer captureBuffer() {
        int w = getWidth();
        int h = getHeight();
        // The buffer holds four bytes per pixel, so 720 by 1280 gives 3,686,400 bytes; a negative
        // product gives an empty buffer.
        ByteBuffer buf = ByteBuffer.allocateDirect(Math.max(0, w * h * 4)).order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
        // Rewinds so readers start at the first pixel.
        buf.rewind();
        return buf;
    }

    /** The surface's pixels as a bitmap (upside down, as GL reads them). */
    public Bitmap captureBitmap() {
        int w = Math.max(1, getWidth());
        int h = Math.max(1, getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        ByteBuffer buf = captureBuffer();
        // A buffer that is too small leaves the bitmap blank. For example, when EGL reports a size
        // of 0, the bitmap is 1 by 1 but the buffer is empty.
        if (buf.capacity() >= w * h * 4) {
            bmp.copyPixelsFromBuffer(buf);
        }
        return bmp;
    }

    public void release() {
        eglCore.releaseSurface(eglSurface);
        eglSurface = EGL14.EGL_NO_SURFACE;
        // Resetting to -1 makes the getters ask EGL again.
        width = height = -1;
    }
}
