/*
 * Creates an external OES texture and a Surface over it for a decoder to render into, and forwards
 * each new frame to native code through frameAvailable once JNI has set mNatvieId. On the GL
 * thread, updateTexImage latches the newest frame and hands its transform matrix to native
 * setTransformMatrix, while getOESTextureIdForNativeDraw exposes the texture for native drawing.
 * releasResource tears this down, and a later getSurfaceForDecode rebuilds it from scratch.
 */
package com.qihoo.qme_glue;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

/***
 *
 * SurfaceTextureHelper is used in Native Code;
 * any changes in this class, should synchronize to related C++ NAtive Code.
 */
public class SurfaceTextureHelper {

    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private String TAG = "SurfaceTextureHelper";
    /**
     * -1 means no texture exists, and releasResource deletes a texture only when this holds a real
     * id.
     */
    private int mTexId = -1;
    private float[] tMatrix = new float[16];

    //this will be set by JNI when native SurfaceTextureHelper Inited.
    long mNatvieId = 0;

    private int checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            Log.e(TAG, msg);
            return -1;
        }
        return 0;
    }

    /**
     * External OES textures accept only CLAMP_TO_EDGE wrapping, which this setup uses along with
     * linear filtering. A GL context must be current on the calling thread.
     */
    private int createTexture(int target) {
        int[] textureHandle = new int[1];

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
    private native void setTransformMatrix(long thiz, float[] matrix);

    public int getOESTextureIdForNativeDraw() {
        return mTexId;
    }

    /**
     * Gets an Android Surface which you can hand off to a codec or MediaPlayer.
     */
    public Surface getSurfaceForDecode() {
        if (mSurface != null) {
            return mSurface;
        }

        // releasResource nulls tMatrix, so it is recreated here before a rebuilt surface starts
        // feeding updateTexImage.
        if (tMatrix == null) {
            tMatrix = new float[16];
        }
        mTexId = createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        mSurfaceTexture = new SurfaceTexture(mTexId);
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // While mNatvieId is still 0 the native side has not been set up, so frames that
                // arrive before JNI sets it are not reported.
                if (mNatvieId != 0)
                    frameAvailable(mNatvieId);
            }
        });
        mSurface = new Surface(mSurfaceTexture);
        Log.d(TAG, "getSurfaceForDecode" + Thread.currentThread().getId());

        return this.mSurface;
    }

    public void releasResource() {
        Log.d(TAG, "releasResource begin" + Thread.currentThread().getId());
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }

        if (tMatrix != null) {
            tMatrix = null;
        }

        if (mTexId != -1) {
            int[] textures = new int[]{mTexId};

            GLES20.glDeleteTextures(1, textures, 0);
            mTexId = -1;
        }

        Log.d(TAG, "releasResource end");
        mSurface = null;
    }

    public void updateTexImage() {
        // The matrix is read after latching because it describes the frame just latched. Calling
        // this after releasResource, or before getSurfaceForDecode, fails on the null
        // SurfaceTexture.
        mSurfaceTexture.updateTexImage();
        mSurfaceTexture.getTransformMatrix(tMatrix);
        setTransformMatrix(mNatvieId, tMatrix);
    }
}
