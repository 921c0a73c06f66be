/*
 * Exposes an Android Surface backed by a SurfaceTexture on a caller-supplied GL texture, so a
 * producer can draw into it while native code is told of each new frame through frameAvailable
 * with mNativeId. After getSurface, the consumer calls updateTexImage on the GL thread to latch a
 * frame and getTransformMatrix to read its texture transform. release frees the SurfaceTexture and
 * the Surface.
 */
package com.qihoo.qme_glue;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

public class SurfaceTextureBridge {

    private String TAG = "SurfaceTextureBridge";

    /**
     * Passed unchanged to native frameAvailable on every frame callback; this class only reads it,
     * so it is expected to be assigned from outside before frames arrive.
     */
    long mNativeId;
    private SurfaceTexture texture;
    private int mTextureId = -1;
    private Surface surface;
    private float[] matrix = new float[16];
    private int[] textureHandle = new int[1];

    static {
        System.loadLibrary("mlt");//相当于加载.so动态库到Java中
    }

    /**
     * Reads only the first pending GL error: it logs that one and returns -1, or returns 0 when
     * none is queued.
     */
    private int checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            Log.e(TAG, msg);
            return -1;
        }
        return 0;
    }

    private int createTexture(int target) {
        GLES20.glGenTextures(1, textureHandle, 0);
        checkGlError("glGenTextures");
        GLES20.glBindTexture(target, textureHandle[0]);
        checkGlError("glBindTexture " + textureHandle[0]);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("glTexParameter");
        return textureHandle[0];
    }

    final native void frameAvailable(long nativeId);

    public void sayHello() {
        Log.e(TAG, "java: hello native");
    }

    /**
     * The Surface is built once, and later calls return the cached one and ignore textureId. Any
     * Error thrown by the native callback is logged instead of escaping the listener.
     */
    public Surface getSurface(int textureId) {
        if (surface != null) {
            return surface;
        }
        texture = new SurfaceTexture(textureId);
        texture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                try {
                    SurfaceTextureBridge.this.frameAvailable(mNativeId);
                } catch (Error e) {
                    Log.e("error", e.getMessage(), e);
                }
            }
        });
        surface = new Surface(texture);
        return surface;
    }

    public int getTextureId() {
        return mTextureId;
    }

    /**
     * Needs getSurface first and the GL context that owns the texture current on this thread; any
     * Exception, including one from a missing texture, is logged rather than thrown.
     */
    public void updateTexImage() {
        try {
            texture.updateTexImage();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "updateTexImage error:" + e);
        }
    }

    /**
     * Returns the same shared 16-float array each time, and the next call overwrites it.
     */
    public float[] getTransformMatrix() {
        texture.getTransformMatrix(matrix);
        return matrix;
    }

    public void release() {
        if (texture != null) {
            texture.release();
            texture = null;
        }
        if (mTextureId != -1) {
            GLES20.glDeleteTextures(1, textureHandle, 0);
            mTextureId = -1;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
