/*
 * Gives a decoder an Android Surface backed by an OpenGL external OES texture, and frees them
 * again. getSurface builds the texture, the SurfaceTexture and the Surface once and caches them.
 * updateTexImage latches the newest frame into that texture. release frees them, so the next
 * getSurface starts over. The GL calls here need a current GL context on the calling thread.
 */
package com.qihoo.qmeengine;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

public class SurfaceHelper {
    private int textureId = -1;
    private Surface surface;
    private SurfaceTexture surfaceTexture;
    private String tag = "SurfaceHelper";

    long nativePtr;

    /**
     * Returns the cached Surface when one exists; otherwise it also registers a FrameListener
     * built on this helper for new frames.
     */
    public Surface getSurface() {
        if (surface != null) return surface;

        textureId = createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(new FrameListener(this));
        this.surface = new Surface(surfaceTexture);

        Log.d(tag, "getSurfaceForDecode");

        return this.surface;
    }

    public int getTextureId() {
        return textureId;
    }

    public void release() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        // -1 marks "no texture", so a repeated release skips glDeleteTextures.
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }

        surface = null;
    }

    public void updateTexImage() {
        // Needs getSurface to have run since the last release, because surfaceTexture is null
        // otherwise.
        surfaceTexture.updateTexImage();
    }

    final native void frameAvailable(long nativePtr);

    private int createTexture(int target) {
        int[] textures = new int[1];

        GLES20.glGenTextures(1, textures, 0);
        checkGlError("glGenTextures");

        GLES20.glBindTexture(target, textures[0]);
        checkGlError("glBindTexture " + textures[0]);

        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Linear filtering with clamp-to-edge wrapping, the wrap mode that external OES textures
        // accept.
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        checkGlError("glTexParameter");

        return textures[0];
    }

    /**
     * Logs op with the GL error in hex and returns -1; for example, error value 255 logs as
     * "glTexParameter: glError 0xff". Returns 0 when there is no error.
     */
    private int checkGlError(String op) {
        int error;
        int result = 0;

        if ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError 0x" + Integer.toHexString(error);

            Log.e(tag, msg);

            result = -1;
        }

        return result;
    }
}
