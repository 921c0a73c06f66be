/*
 * Creates an external OES texture with a SurfaceTexture and a Surface for a decoder to render
 * into, and reports each new frame to native code through frameAvailable with mNatvieId.
 * updateTexImage latches the latest frame and sends its 4x4 transform to native code.
 * releasResource frees the SurfaceTexture and the texture, after which getSurfaceForDecode builds
 * a new set.
 */
package com.qihoo.qme_glue;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

public class SurfaceHelper0 {
    private  String TAG = "SurfaceHelper";
    private SurfaceTexture  mSurfaceTexture = null;
    private Surface  mSurface = null;
    private int mTexId = -1;
    /**
     * Never assigned in this class; whoever creates the helper must set it before frames arrive,
     * because both native methods receive it.
     */
    long   mNatvieId;
    float[] tMatrix = new float[16];

    /**
     * Logs the first pending GL error under op; the returned -1 or 0 is not used by createTexture.
     */
    private int checkGlError(final String op) {
        final int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            final String msg = op + ": glError 0x" + Integer.toHexString(error);
            Log.e(TAG, msg);
            return -1;
        }
        return 0;
    }

    private int createTexture(final int texTarget) {
        final int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        checkGlError("glGenTextures");
        GLES20.glBindTexture(texTarget, texture[0]);
        checkGlError("glBindTexture " + texture[0]);
        // Mipmapped filters are not allowed on external OES textures, so linear filtering and edge
        // clamping are used.
        GLES20.glTexParameterf(texTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(texTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(texTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(texTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("glTexParameter");
        return texture[0];
    }


    final native void frameAvailable(long id);
    private native void setTransformMatrix(long id,float[] data);

    public int getOESTexutreIdForNativeDraw(){
        return  mTexId;
    }

    public Surface getSurfaceForDecode(){
        // Returns the cached Surface if there is one. Otherwise it makes GL calls, which need a
        // current GL context on the calling thread.
        if(mSurface != null){
            return mSurface;
        }

        // initialize the texture which the frames get sent to for rendering
        mTexId = createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        // create a SurfaceTexture that receives the decoded frames
        mSurfaceTexture = new SurfaceTexture(mTexId);
        // notify the native side whenever a new frame is available
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {

            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // The listener can run on an arbitrary thread, so the native side may get this
                // notice off the GL thread.
                frameAvailable(mNatvieId);
            }

        });

        // Create a surface from our SurfaceTexture for the decoder to render into
        mSurface = new Surface(mSurfaceTexture);

        Log.d(TAG,"getSurfaceForDecode" + Thread.currentThread().getId() );
        return  mSurface;
    }

    /**
     * Releases the SurfaceTexture before deleting the texture it wraps, then drops the Surface
     * reference.
     */
    public void releasResource(){
        Log.d(TAG,"releasResource begin" + Thread.currentThread().getId());
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if(mTexId != -1){
            int[] textures = new int[]{mTexId};
            GLES20.glDeleteTextures(1, textures, 0);
            mTexId = -1;
        }

        Log.d(TAG,"releasResource end");
        mSurface = null;
    }

    public void updateTexImage(){
        // There is no exception handling here: a call before getSurfaceForDecode or after
        // releasResource throws NullPointerException to the caller, and errors from updateTexImage
        // also propagate.
        mSurfaceTexture.updateTexImage();
        mSurfaceTexture.getTransformMatrix(tMatrix);
        setTransformMatrix(mNatvieId, tMatrix);
    }
}
