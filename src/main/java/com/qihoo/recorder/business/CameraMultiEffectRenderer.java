/*
 * Renders a side-by-side frame for the multi-effect view. The camera image and a video played by a
 * MediaPlayer into a second SurfaceTexture are each drawn at half width into one offscreen render
 * target. That frame is then captured if requested, run through the effect manager, scaled onto
 * the screen and, while recording, encoded. onSurfaceCreated builds the camera path, the frame
 * buffer, the video Surface and the video renderer, and onSurfaceDestroyed detaches the player and
 * frees the video resources. Frame drawing and detaching the player both hold view.lock.
 */
package com.qihoo.recorder.business;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;

import com.qihoo.recorder.utils.TransformUtils;
import com.qihoo.render.common.GlUtil;
import com.qihoo.render.common.RenderTarget;
import com.qihoo.render.filter.ImageFilter;
import com.qihoo.render.filter.OesFilter;
import com.qihoo.render.view.GLTextureView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

class CameraMultiEffectRenderer implements GLTextureView.Renderer{
    final CameraMultiEffectView view;

    CameraMultiEffectRenderer(CameraMultiEffectView view) {
        this.view = view;
    }

    @Override
    public int onDrawFrame(byte[] data) {
        // Holding view.lock for the whole frame keeps onSurfaceDestroyed from detaching the
        // player's surface while the video texture is being updated and drawn.
        synchronized (view.lock) {
            // An updateTexImage failure here is not caught and leaves the frame unfinished.
            view.mSurfaceTexture.updateTexImage();
            view.mSurfaceTexture.getTransformMatrix(view.mTexMatrix);
            int imageWidth;
            int imageHeight;
            if (view.mCameraRotation == 90 || view.mCameraRotation == 270) {// portrait
                imageWidth = view.mPreviewHeight;
                imageHeight = view.mPreviewWidth;
            }else {
                imageWidth = view.mPreviewWidth;
                imageHeight = view.mPreviewHeight;
            }

            view.mOesFilter.setTexMatrix(view.mTexMatrix);
            view.mFrameBuffer.bind();
            // 摄像头和视频左右并排，各占一半宽度
            int cameraTrimWidth = imageWidth/2;
            // The camera region keeps the image's aspect ratio; e.g. a 720x1280 image gives a
            // region 360 wide and 640 high.
            int cameraTrimHeight = (int) (cameraTrimWidth*(imageHeight*1f/imageWidth));
            // By default the regions are centered vertically, e.g. y 320 to 960 in a 1280-high
            // image; a positive mBottomMargin overrides this.
            int bottomPos = cameraTrimHeight/2;
            if (view.mBottomMargin > 0) {
                bottomPos = view.mBottomMargin;
            }
            // The camera goes at x 0 when mCameraOnLeft is set and at x cameraTrimWidth otherwise;
            // the video below takes the other half.
            int xPos = !view.mCameraOnLeft?cameraTrimWidth:0;
            view.mOesFilter.draw(view.mTextureId, xPos, bottomPos, cameraTrimWidth, cameraTrimHeight,
                    view.mDrawable.getVertexArray(), view.mDrawable.getTexCoordArray());

            // Latches the newest decoded video frame before the video renderer draws it with the
            // player's duration and current position.
            view.mVideoSurfaceTexture.updateTexImage();
            view.mVideoRenderer.setDuration(view.getDuration());
            xPos = view.mCameraOnLeft?cameraTrimWidth:0;
            view.mVideoRenderer.draw(view.mVideoSurfaceTexture, view.getCurrentPosition(), xPos, bottomPos, cameraTrimWidth, cameraTrimHeight);
            // Unbinding before the capture and effect pass means both read the finished
            // side-by-side composite.
            view.mFrameBuffer.unbind();

            // 截图
            captureFrame();

            // 描画
            if (view.mScreenFilter == null) {
                view.mScreenFilter = new ImageFilter(view.getContext());
            }
            float[] viewPortRatio = TransformUtils.getScaleRatio(1, view.mViewWidth, view.mViewHeight, view.mPreviewWidth, view.mPreviewHeight, view.mCameraRotation);
            Matrix.setIdentityM(view.mMVPMatrix, 0);
            Matrix.scaleM(view.mMVPMatrix, 0, viewPortRatio[0], viewPortRatio[1], 1f);

            view.mEffectManager.setWidthAndHeight(imageWidth, imageHeight);
            // No captured pixels are passed to the effect manager here, since captureFrame returns
            // nothing.
            int textId = view.mEffectManager.process(view.mFrameBuffer.getTexId(), null);

            view.mScreenFilter.setMVPMatrix(view.mMVPMatrix);
            view.mScreenFilter.draw(textId, 0, 0, view.mViewWidth, view.mViewHeight, view.mDrawable.getVertexArray(), view.mDrawable.getTexCoordArray());
            if (view.mIsRecording) {
                // The encoder falls back to the raw frame buffer texture when the effect manager
                // reports -1 as its output.
                view.mRecorder.setInputTexId(view.mEffectManager.getOutputTexId() == -1 ? view.mFrameBuffer.getTexId() : view.mEffectManager.getOutputTexId());
                view.mRecorder.encodeFrame(view.mSurfaceTexture);
                view.getSurface().swapBuffers();
            }

            // A pause requested through this flag runs only after the frame is fully drawn and
            // encoded, and while the lock is still held.
            if (view.mPauseRequested) {
                view.mPauseRequested = false;
                view.pause();
            }
        }

        return 0;
    }

    /**
     * When a capture is pending, renders the frame buffer texture, rotated by the inverse capture
     * rotation, into a new capture-sized target. It reads the RGBA result into a bitmap for the
     * callback and clears the request.
     */
    public void captureFrame() {
        if (view.mCaptureRequested) {
            float[] ratio = TransformUtils.getScaleRatio(1, view.mCaptureWidth, view.mCaptureHeight, view.mPreviewWidth, view.mPreviewHeight, view.mCameraRotation);
            Matrix.setIdentityM(view.mMVPMatrix, 0);
            Matrix.scaleM(view.mMVPMatrix, 0, ratio[0], ratio[1], 1f);

            // E.g. 270 becomes 90, and 0 stays 0 through the modulo.
            int rotation = (360 - view.mCaptureRotation) % 360;  // 取反
            float rotationMatrix[] = new float[16];
            Matrix.setRotateM(rotationMatrix, 0, rotation, 0, 0, -1);// z轴
            float[] mvpMatrix = new float[16];
            Matrix.multiplyMM(mvpMatrix, 0, rotationMatrix, 0, view.mMVPMatrix, 0);

            offscreenBuffer = new RenderTarget(view.mCaptureWidth, view.mCaptureHeight);
            offscreenBuffer.bind();

            ImageFilter imageFilter = new ImageFilter(view.getContext());
            imageFilter.setMVPMatrix(mvpMatrix);
            FloatBuffer out = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            float[] textureCroodBuffer = new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
            out.put(textureCroodBuffer).position(0);

            imageFilter.draw(view.mFrameBuffer.getTexId(), 0, 0,
                    view.mCaptureWidth, view.mCaptureHeight, view.mDrawable.getVertexArray(), out);

            // Four bytes per pixel; the buffer is local and is dropped after the bitmap copy.
            ByteBuffer buffer = ByteBuffer.allocateDirect(view.mCaptureWidth * view.mCaptureHeight * 4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            GLES20.glReadPixels(0, 0, view.mCaptureWidth, view.mCaptureHeight,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
            buffer.rewind();

            Bitmap tmp = Bitmap.createBitmap(view.mCaptureWidth, view.mCaptureHeight, Bitmap.Config.ARGB_8888);
            tmp.copyPixelsFromBuffer(buffer);

            offscreenBuffer.unbind();
            view.mCaptureRequested = false;
            if (view.mCallback != null)
                view.mCallback.onCapture(tmp);
        }

    }

    /**
     * Holds the render target of the most recent capture.
     */
    private RenderTarget offscreenBuffer;

    /**
     * Stops effects, the encoder and the preview, then detaches the player from the Surface under
     * view.lock. The Surface and its SurfaceTexture are released only after that, so the player is
     * not left pointing at a released Surface.
     */
    @Override
    public int onSurfaceDestroyed() {
        view.mEffectManager.clearAllFilter();
        view.mRecorder.releaseEncoder();
        view.mRecorder.stopPreview();
        synchronized (view.lock) {
            if (view.mMediaPlayer != null) {
                view.mMediaPlayer.setSurface(null);
            }
        }
        // 释放surface
        view.mSurface.release();
        // Fields are nulled after release; onSurfaceCreated creates fresh ones.
        view.mSurface = null;

        // 释放surfaceTexture
        view.mVideoSurfaceTexture.release();
        view.mVideoSurfaceTexture = null;

        view.mVideoRenderer.release();

        // Collects the video texture id if one exists (ids above 0) and deletes it with
        // glDeleteTextures. Resetting mVideoTextureId to 0 means a second call deletes nothing.
        int[] texArr = new int[2];
        int index = 0;
        if (view.mVideoTextureId > 0) {
            texArr[index] = view.mVideoTextureId;
            index ++;

            view.mVideoTextureId = 0;
        }

        if (index > 0) {
            GLES20.glDeleteTextures(index,texArr,0);
        }

        return 0;
    }

    /**
     * Sets up the camera and recorder, then builds the fixed-size frame buffer and the video
     * playback path.
     */
    @Override
    public int onSurfaceCreated(SurfaceTexture surfaceTexture) {
        view.mOesFilter = new OesFilter(view.getContext());
        view.mTextureId = GlUtil.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        view.mSurfaceTexture = new SurfaceTexture(view.mTextureId);
        view.mSurfaceTexture.setOnFrameAvailableListener(view);        //用于绑定同一surface的onFrameAvailable回调

        //特效包初始化
        view.mEffectManager.setContext(view.getContext());
        // 按720x1280面积比例缩放码率
        double areaRatio = view.mRecordWidth * view.mRecordHeight * 1.0 / (720 * 1280);
        // E.g. a 540x960 recording gives an area ratio of 0.5625, so a bit rate of 4,000,000
        // becomes 2,250,000.
        int bitRate = (int) (view.mBitRate * areaRatio);
        view.mRecorder.setVideoParams(view.mRecordWidth, view.mRecordHeight, 25, bitRate, 1, false);
        view.mRecorder.setAudioParams(16000, 1, 2, 48000);
        view.mRecorder.setDurationLimit(500L, Long.MAX_VALUE);
        view.mRecorder.init(view.getContext());
        view.mRecorder.setCallback(view.mCallback);
        // Exceptions from opening the camera or starting preview propagate out of this method, so
        // nothing below runs on failure.
        view.mRecorder.openCamera(view.mDegree);
        view.mRecorder.startPreview();
        view.mCameraRotation = view.mRecorder.getCameraRotation();
        view.mPreviewWidth = view.mRecorder.getPreviewWidth();
        view.mPreviewHeight = view.mRecorder.getPreviewHeight();
        view.mRecorder.setPreviewTexture(view.mSurfaceTexture);
        Log.d( "CameraEffectView", "CameraEffectView::onDrawCreatew:" + view.mRecordWidth + " h:" + view.mRecordHeight + " bitRate:" + bitRate);

        // The frame buffer is created once per surface at the upright image size, e.g. 720x1280
        // for a 1280x720 preview at 90 degrees.
        int cameraWidth = view.mPreviewWidth;
        int cameraHeight = view.mPreviewHeight;
        if (view.mCameraRotation == 90 || view.mCameraRotation == 270) {
            cameraWidth = view.mPreviewHeight;
            cameraHeight = view.mPreviewWidth;
        }
        view.mFrameBuffer = new RenderTarget(cameraWidth, cameraHeight);

        // 视频播放用的纹理与surface
        view.mVideoTextureId = GlUtil.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        view.mVideoSurfaceTexture = new SurfaceTexture(view.mVideoTextureId);
        // The view also listens on the video SurfaceTexture, so it is told of new video frames as
        // well as new camera frames.
        view.mVideoSurfaceTexture.setOnFrameAvailableListener(view);
        view.mSurface = new Surface(view.mVideoSurfaceTexture);
        // The player is created only if absent, but it is always pointed at the new Surface
        // because onSurfaceDestroyed detached it.
        if (view.mMediaPlayer == null) {
            view.initMediaPlayer();
        }

        view.mMediaPlayer.setSurface(view.mSurface);
        // The video renderer shares the effect manager and reads the video texture with the
        // configured rotation.
        view.mVideoRenderer.setEffectManager(view.mEffectManager);
        view.mVideoRenderer.init(view.getContext());
        view.mVideoRenderer.setTextureId(view.mVideoTextureId);
        view.mVideoRenderer.setRotation(view.mVideoRotation);
        return 0;
    }

    /**
     * The video renderer gets half the view width to match the side-by-side layout; e.g. a
     * 1080x1920 view gives 540x1920.
     */
    @Override
    public void onSizeChanged(int width, int height) {
        view.mViewWidth = width;
        view.mViewHeight = height;
        Log.d( "CameraEffectView", "CameraEffectView.onSizeChanged");
        view.mVideoRenderer.setSize(width/2, height);
    }

}
