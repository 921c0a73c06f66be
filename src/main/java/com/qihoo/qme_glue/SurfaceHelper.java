/*
 * Gives a decoder a Surface backed by an external OES texture and keeps native code in step with
 * it. getSurfaceForDecode creates the texture, SurfaceTexture and Surface once. Each new frame
 * calls frameAvailable with mNatvieId, and updateTexImage then latches the frame and passes its
 * 16-float transform to native code. releasResource frees the texture, so a later
 * getSurfaceForDecode builds a fresh set.
 */
package com.qihoo.qme_glue;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

public class SurfaceHelper {
    private  String TAG = "SurfaceHelper";
    private SurfaceTexture  mSurfaceTexture = null;
    private Surface  mSurface = null;
    private int mTexId = -1;
    /**
     * Assigned from outside this class and passed to both native methods, so it must hold the
     * right id before frames arrive.
     */
    long   mNatvieId;
    float[] tMatrix = new float[16];

    /**
     * Logs any pending GL error; createTexture ignores the -1 or 0 it returns.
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
        // External OES textures do not support mipmaps, so filtering is plain GL_LINEAR with edges
        // clamped.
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
        // Repeated calls return the same Surface until releasResource clears it. The first call
        // makes GL calls, so it needs a current GL context on the calling thread.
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
                // SurfaceTexture may deliver this on an arbitrary thread, so native code can
                // receive the notice away from the GL thread.
                frameAvailable(mNatvieId);
            }

        });

        // Create a surface from our SurfaceTexture for the decoder to render into
        mSurface = new Surface(mSurfaceTexture);

        Log.d(TAG,"getSurfaceForDecode" + Thread.currentThread().getId() );
        return  mSurface;
    }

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

    /**
     * Must run on the thread whose GL context owns the texture. Any exception is caught and the
     * update skipped, including the NullPointerException from a call before getSurfaceForDecode or
     * after releasResource.
     */
    public void updateTexImage(){
        try {
            mSurfaceTexture.updateTexImage();
            mSurfaceTexture.getTransformMatrix(tMatrix);
            setTransformMatrix(mNatvieId, tMatrix);
        }
        catch (Exception e){

        }
    }
}
