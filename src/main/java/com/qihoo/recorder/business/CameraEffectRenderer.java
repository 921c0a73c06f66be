/*
 * Renders each camera frame for the effect view. The external camera texture is drawn into an
 * offscreen render target sized to the upright image, and picture-in-picture overlays are drawn on
 * top. A pending capture is then read back, and the effect manager's output is scaled onto the
 * screen and, while recording, fed to the encoder. All state lives on the shared view, so
 * onSurfaceCreated must run first: it creates the OES filter, the camera texture and the
 * SurfaceTexture, and reads the preview size and rotation that every frame uses.
 */
package com.qihoo.recorder.business;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.util.Log;

import com.qihoo.recorder.utils.TransformUtils;
import com.qihoo.render.common.GlUtil;
import com.qihoo.render.common.RenderTarget;
import com.qihoo.render.filter.ImageFilter;
import com.qihoo.render.filter.OesFilter;
import com.qihoo.render.view.GLTextureView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

class CameraEffectRenderer implements GLTextureView.Renderer{
    final CameraEffectView view;

    CameraEffectRenderer(CameraEffectView view) {
        this.view = view;
    }

    /**
     * The data argument is not read; the frame comes from the view's SurfaceTexture.
     */
    @Override
    public int onDrawFrame(byte[] data) {
        // Latches the newest camera image into mTextureId; a failure is only logged, and the frame
        // is still drawn.
        try {
            view.mSurfaceTexture.updateTexImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.mSurfaceTexture.getTransformMatrix(view.mTexMatrix);

        int imageWidth;
        int imageHeight;
        // At 90 or 270 degrees the preview is shown upright, so width and height swap; e.g. a
        // 1280x720 preview becomes a 720x1280 image.
        if (view.mCameraRotation == 90 || view.mCameraRotation == 270) {// portrait
            imageWidth = view.mPreviewHeight;
            imageHeight = view.mPreviewWidth;
        }else {
            imageWidth = view.mPreviewWidth;
            imageHeight = view.mPreviewHeight;
        }
        // Created lazily on the first frame with that frame's image size; nothing in this method
        // recreates it when the size changes later.
        if (view.mFrameBuffer == null) {
            view.mFrameBuffer = new RenderTarget(imageWidth, imageHeight);
        }

        view.mOesFilter.setTexMatrix(view.mTexMatrix);
        view.mFrameBuffer.bind();
        view.mOesFilter.draw(view.mTextureId, 0, 0, imageWidth, imageHeight, view.mDrawable.getVertexArray(), view.mDrawable.getTexCoordArray());
        if (view.mPipFilters != null) {
            // 每帧最多移除一个已结束的画中画
            for (int i = 0; i < view.mPipFilters.size(); i++) {
                if (view.mPipFilters.get(i).isFinished()) {
                    view.mPipFilters.remove(i);
                    // Breaking right after remove avoids skipping the element that shifts down
                    // into index i.
                    break;
                }
            }
            for (int i = 0; i < view.mPipFilters.size(); i++) {
                // Each remaining overlay gets the current elapsed-realtime clock in milliseconds
                // before it draws over the frame buffer's texture.
                view.mPipFilters.get(i).setLongParam("timeMs",SystemClock.elapsedRealtime());
                view.mPipFilters.get(i).draw(view.mFrameBuffer.getTexId(), 0, 0, imageWidth, imageHeight, view.mDrawable.getVertexArray(), view.mDrawable.getTexCoordArray());
            }
        }
        view.mFrameBuffer.unbind();
        // Runs after unbind so the frame buffer texture holds the finished composite, and before
        // the effect pass; the pixels it returns, or null when no capture was pending, go to the
        // effect manager.
        ByteBuffer buffer = captureFrame();

        // 描画
        if (view.mScreenFilter == null) {
            view.mScreenFilter = new ImageFilter(view.getContext());
        }
        // Scale factors fit the rotated preview into the view's aspect ratio. captureFrame also
        // overwrites mMVPMatrix, so this reset must come after the capture.
        float[] viewPortRatio = TransformUtils.getScaleRatio(1, view.mViewWidth, view.mViewHeight, view.mPreviewWidth, view.mPreviewHeight, view.mCameraRotation);
        Matrix.setIdentityM(view.mMVPMatrix, 0);
        Matrix.scaleM(view.mMVPMatrix, 0, viewPortRatio[0], viewPortRatio[1], 1f);

        // The effect manager works at the upright image size and returns the texture to show on
        // screen.
        view.mEffectManager.setWidthAndHeight(imageWidth, imageHeight);
        int textId = view.mEffectManager.process(view.mFrameBuffer.getTexId(), buffer);

        view.mScreenFilter.setMVPMatrix(view.mMVPMatrix);
        view.mScreenFilter.draw(textId, 0, 0, view.mViewWidth, view.mViewHeight, view.mDrawable.getVertexArray(), view.mDrawable.getTexCoordArray());
        if (view.mIsRecording) {
            // While recording, the encoder takes the effect output, falling back to the
            // unprocessed frame buffer texture when getOutputTexId reports -1, and the view's
            // surface is then swapped.
            view.mRecorder.setInputTexId(view.mEffectManager.getOutputTexId() == -1 ? view.mFrameBuffer.getTexId() : view.mEffectManager.getOutputTexId());
            view.mRecorder.encodeFrame(view.mSurfaceTexture);
            view.getSurface().swapBuffers();
        }

        return 0;
    }

    /**
     * When a capture is pending, redraws the frame buffer texture into a new capture-sized render
     * target. It rotates the image by the inverse of mCaptureRotation and uses a fixed set of
     * texture coordinates. It then reads the result back as RGBA, hands a bitmap copy to the
     * callback and clears the request; with no request it returns null.
     */
    public ByteBuffer captureFrame() {
        ByteBuffer buffer = null;
        if (view.mCaptureRequested) {
            float[] ratio = TransformUtils.getScaleRatio(1, view.mCaptureWidth, view.mCaptureHeight, view.mPreviewWidth, view.mPreviewHeight, view.mCameraRotation);
            Matrix.setIdentityM(view.mMVPMatrix, 0);
            Matrix.scaleM(view.mMVPMatrix, 0, ratio[0], ratio[1], 1f);

            // E.g. a capture rotation of 90 gives 270, and 0 gives 0 thanks to the modulo.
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

            // Four bytes per RGBA pixel, e.g. 720x1280 needs 3,686,400 bytes; glReadPixels reads
            // from the offscreen target bound above.
            buffer = ByteBuffer.allocateDirect(view.mCaptureWidth * view.mCaptureHeight * 4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            GLES20.glReadPixels(0, 0, view.mCaptureWidth, view.mCaptureHeight,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
            // Rewound after the read so copyPixelsFromBuffer starts at byte 0. It is rewound again
            // after the copy so onDrawFrame hands the effect manager a buffer positioned at its
            // start.
            buffer.rewind();

            Bitmap tmp = Bitmap.createBitmap(view.mCaptureWidth, view.mCaptureHeight, Bitmap.Config.ARGB_8888);
            tmp.copyPixelsFromBuffer(buffer);
            buffer.rewind();

            offscreenBuffer.unbind();
            // Cleared here so each request produces exactly one capture.
            view.mCaptureRequested = false;
            if (view.mCallback != null)
                view.mCallback.onCapture(tmp);
        }
        return buffer;
    }

    /**
     * Holds the render target of the most recent capture.
     */
    private RenderTarget offscreenBuffer;

    /**
     * Clears all effects, then releases the encoder and stops the camera preview.
     */
    @Override
    public int onSurfaceDestroyed() {
        view.mEffectManager.clearAllFilter();
        view.mRecorder.releaseEncoder();
        view.mRecorder.stopPreview();
        return 0;
    }

    /**
     * Creates the OES texture that the camera writes into and registers the view for
     * frame-available callbacks. It then configures and starts the recorder and camera, and copies
     * the camera's rotation and preview size into the view for onDrawFrame.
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
        // E.g. with mBitRate 4,000,000 at 1080x1920 the area ratio is 2.25, giving 9,000,000; at
        // 720x1280 it stays 4,000,000.
        int bitRate = (int) (view.mBitRate * areaRatio);
        view.mRecorder.setVideoParams(view.mRecordWidth, view.mRecordHeight, 25, bitRate, 1, true);
        view.mRecorder.setAudioParams(16000, 1, 2, 48000);
        view.mRecorder.setDurationLimit(500L, Long.MAX_VALUE);
        view.mRecorder.init(view.getContext());
        view.mRecorder.setCallback(view.mCallback);
        // Failures to open the camera or start preview are only logged; the rotation and preview
        // size below are read from the recorder either way.
        try {
            view.mRecorder.openCamera(view.mDegree);
            view.mRecorder.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These values drive the portrait swap and the scale ratios in onDrawFrame and
        // captureFrame.
        view.mCameraRotation = view.mRecorder.getCameraRotation();
        view.mPreviewWidth = view.mRecorder.getPreviewWidth();
        view.mPreviewHeight = view.mRecorder.getPreviewHeight();
        view.mRecorder.setPreviewTexture(view.mSurfaceTexture);
        Log.d( "CameraEffectView", "CameraEffectView::onDrawCreatew:" + view.mRecordWidth + " h:" + view.mRecordHeight + " bitRate:" + bitRate);

        return 0;
    }

    /**
     * Stores the view size used for the on-screen draw and its aspect-ratio fit.
     */
    @Override
    public void onSizeChanged(int width, int height) {
        view.mViewWidth = width;
        view.mViewHeight = height;
        Log.d( "CameraEffectView", "CameraEffectView.onSizeChanged");
    }

}
