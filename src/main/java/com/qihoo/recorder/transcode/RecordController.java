/*
 * Records camera video and microphone audio into one encoded file, with an optional speed-up.
 * Callers set the video and audio parameters, open the camera (which picks a preview size for the
 * requested aspect), start the preview and then call startEncode. Each camera frame that reaches
 * onFrameAvailable gets a timestamp: the elapsed time divided by the speed. The frame is then
 * drawn into the encoder through a render executor thread, a read-pixels path, or a window surface
 * on the caller's thread. Audio capture is opened and closed on a RecordExecutor thread whose
 * messages return to onMessage, and captured PCM goes through the native tempo changer before it
 * is written with its own running timestamp. startTime is shared by both paths, so no audio is
 * written until the first video frame sets it.
 */
package com.qihoo.recorder.transcode;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.Matrix;
import android.os.Build;
import android.os.SystemClock;

import com.audiocap.NativeSoundTouch;
import com.qihoo.recorder.capture.AudioCapture;
import com.qihoo.recorder.capture.CameraController;
import com.qihoo.recorder.capture.CameraPreviewSize;
import com.qihoo.recorder.capture.CameraUtils;
import com.qihoo.recorder.util.AudioSpeedUtil;
import common.logger.Logger2;
import com.qihoo.recorder.util.TransformUtils;
import com.qihoo.recorder.codec.QHCodecBufferInfo;
import com.qihoo.recorder.codec.QHMediaFormat;
import com.qihoo.recorder.encoder.MediaEncoder;
import com.qihoo.render.egl.EglSurface;
import com.qihoo.render.egl.FrameSource;
import com.qihoo.render.egl.WindowSurface;
import com.qihoo.render.common.Drawable2d;
import com.qihoo.render.executor.RenderConfig;
import com.qihoo.render.executor.RenderExecutor;
import com.qihoo.render.executor.SurfaceRenderConfig;
import com.qihoo.render.executor.SurfaceRenderExecutor;
import com.qihoo.render.filter.ShaderFilter;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class RecordController implements AudioCapture.AudioCaptureCallback, RecordSink, RecordExecutor.MessageCallback, RenderExecutor.ExecutorCallback {

    private final static String TAG = "SVRecord";
    private CameraController camera;
    private MediaEncoder videoEncoder;
    /**
     * Decided by startEncode from the SDK level and read by onFrameAvailable and stopRecord to
     * choose the read-pixels path.
     */
    private boolean useReadPixels = false;
    private EglSurface encodeSurface;

    /**
     * When true, frames are handed to renderHandler's thread. When false, they are drawn on the
     * thread that calls onFrameAvailable.
     */
    private boolean useGlHandler = true;
    private SurfaceRenderExecutor renderHandler;

    private AudioCapture audioCapture;
    private final Drawable2d fullRectangle = new Drawable2d(Drawable2d.Prefab.FULL_RECTANGLE);
    private ShaderFilter glRenderer;
    private RecordExecutor audioExecutor;

    private float[] mMVPMatrix = new float[16];
    /**
     * Camera texture drawn by getPresentationTime; stays -1 until setTextureId is called.
     */
    private int textureId = -1;
    private int cameraOrientation = 0;
    private int previewWidth = 0, previewHeight = 0;
    private int videoWidth = 0, videoHeight = 0, mFrameRate = 0, videoBitrate = 0, mIFrameInterval = 0;
    private int mSampleRate = 0, channelCount = 0, bytesPerSample = 0, audioBitrate = 0;
    /**
     * Code passed to findPreviewSize: 169 or 43, set by setVideoParams.
     */
    private int aspectRatio = 169;
    /**
     * Long.MIN_VALUE means no frame has arrived since startEncode; onAudioData writes nothing
     * while it holds that value.
     */
    private long startTime = Long.MIN_VALUE;
    /**
     * Long.MIN_VALUE until the first audio chunk after startEncode, then advanced by each written
     * chunk's duration.
     */
    private long audioTimestampUs = Long.MIN_VALUE;
    private double speed = 1.0;
    /**
     * Zero means no frame has been kept yet, so the first frame is never dropped.
     */
    private long lastFrameTime = 0;
    /**
     * Written by shouldSkipFrame and read by onFrameAvailable right after it, in milliseconds.
     */
    private long currentTime = 0;
    private boolean audioReady = false;
    private boolean frameDropEnabled = true;

    /**
     * Minimum spacing of kept frames when speed exceeds 1, about 15 frames per second.
     */
    public static final int MIN_AUDIO_INTERVAL_MS = 66;
    public static final int MAX_INPUT_SIZE = 100 * 1024;

    /**
     * Reads videoBitrate, mFrameRate and mIFrameInterval, so setVideoParams must run first or
     * these stay zero.
     */
    private QHMediaFormat buildVideoFormat(int videoWidth, int videoHeight, int colorFormat) {
        QHMediaFormat format = QHMediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoWidth, videoHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        format.setInteger(MediaFormat.KEY_BIT_RATE, videoBitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, mFrameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, mIFrameInterval);
        return format;
    }

    /**
     * Returns 0 after storing a preview size that matches aspectRatio, or 1 if none is found, in
     * which case the previous dimensions are kept and logged.
     */
    private int chooseCameraPreviewSize() {
        CameraPreviewSize size = camera.findPreviewSize(aspectRatio);
        if (size != null) {
            previewWidth = size.getWidth();
            previewHeight = size.getHeight();
            return 0;
        }
        Logger2.debug(TAG, "SVRecord.choseCameraPreviewSize mCameraPreviewWidth==" + previewWidth + ";mCameraPreviewHeight=" + previewHeight);
        return 1;
    }

    // When recording faster than real time, frames closer together than MIN_AUDIO_INTERVAL_MS are dropped.
    private synchronized boolean shouldSkipFrame() {
        // The first call after startEncode sets startTime, so the first frame's timestamp is zero.
        currentTime = SystemClock.elapsedRealtime();
        if (startTime == Long.MIN_VALUE) {
            startTime = SystemClock.elapsedRealtime();
        }
        if (frameDropEnabled && speed > 1.0) {
            if (lastFrameTime != 0) {
                if (currentTime - lastFrameTime < MIN_AUDIO_INTERVAL_MS) {
                    return true;
                }
                // Kept frames are spaced MIN_AUDIO_INTERVAL_MS apart, but never lag the real time
                // by more than one interval. With lastFrameTime 1000 and now 1100, the frame is
                // stamped 1066.
                currentTime = Math.max(lastFrameTime + MIN_AUDIO_INTERVAL_MS, currentTime - MIN_AUDIO_INTERVAL_MS);
            }
        }
        // The kept frame's possibly shifted time becomes the reference for the next frame's
        // spacing check.
        lastFrameTime = currentTime;
        return false;
    }

    /**
     * Uses the values stored by setAudioParams; the input size cap is 102400 bytes.
     */
    private QHMediaFormat buildAudioFormat() {
        QHMediaFormat format = QHMediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, mSampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_BIT_RATE, audioBitrate);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, MAX_INPUT_SIZE);
        return format;
    }

    private boolean isReadPixelRequired() {
        // MediaCodec input surfaces need API 18, so older devices read pixels back instead.
        if (Build.VERSION.SDK_INT < 18) {
            return true;
        }
        return false;
    }

    /**
     * Divides elapsed milliseconds by speed, so 2000 ms at speed 2.0 becomes 1000 ms. With frame
     * dropping disabled, timestamps stay in real time whatever the speed.
     */
    private long adjustForSpeed(long currentTime) {
        return frameDropEnabled ? (long) (currentTime / speed) : currentTime;

    }

    /**
     * Runs on the executor thread through MSG_START and returns -1 if capture already exists. Bits
     * per sample come from bytesPerSample, so 2 becomes 16.
     */
    private int openAudioMsgCapture() {
        if (audioCapture != null) {
            return -1;
        }
        audioReady = false;
        audioCapture = new AudioCapture();
        audioCapture.configure(mSampleRate, channelCount, bytesPerSample * 8);
        audioCapture.setCallback(this);
        Logger2.debug(TAG, "SVRecord.openAudioCaptureMsg");
        return 0;
    }

    /**
     * Carries a frame's presentation time in nanoseconds from onFrameAvailable to
     * getPresentationTime.
     */
    private class TimestampHolder {
        long timestamp;
    }

    @Override
    public synchronized int startEncode(String dstMediaPath, FrameSource sfCompositor, boolean useGLHandler, Context context, double speed, boolean generateAudio) {
        // Returns -1 while an encoder exists; stopRecord clears it.
        if (videoEncoder != null) {
            return -1;
        }

        QHMediaFormat videoFormat = buildVideoFormat(videoWidth, videoHeight, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        QHMediaFormat audioFormat = null;

        if (generateAudio) {
            // Sets the tempo on the shared native instance that onAudioData feeds, so audio
            // matches the speed-scaled video timestamps.
            NativeSoundTouch.getInstance().setTempoChange(AudioSpeedUtil.toTempoChange(speed));
            audioFormat = buildAudioFormat();
        }

        videoEncoder = new MediaEncoder();
        // Must be decided before prepare, which receives it.
        useReadPixels = isReadPixelRequired();

        videoEncoder.prepare(dstMediaPath, useReadPixels, videoFormat, true, audioFormat, true, null, null);
        // Stores the speed as text, so 2.0 becomes "2.0".
        videoEncoder.addMetadata("description", String.valueOf(speed));
        videoEncoder.start();

        // Resets the timing state so the first frame of this recording sets a new startTime and
        // audio waits for it.
        startTime = Long.MIN_VALUE;
        audioTimestampUs = Long.MIN_VALUE;
        lastFrameTime = 0;
        currentTime = 0;
        this.speed = speed;
        this.useGlHandler = useGLHandler;

        glRenderer = new ShaderFilter(context);
        if (this.useGlHandler) {
            renderHandler = new SurfaceRenderExecutor();
            renderHandler.setListener(this);
            // The executor draws into the encoder's input surface at the video size.
            RenderConfig mConfig = new SurfaceRenderConfig(videoEncoder.getInputSurface(), false, videoWidth, videoHeight);
            mConfig.setEglContext(null);
            renderHandler.start(mConfig);
        } else {
            if (useReadPixels) {
                videoEncoder.initReadPixel(videoWidth, videoHeight, Build.VERSION.SDK_INT);
            } else {
                // Without the render executor, frames are drawn on the caller's thread into a
                // window surface built from sfCompositor and the encoder's input surface.
                encodeSurface = new WindowSurface(sfCompositor, videoEncoder.getInputSurface(), true);
            }
        }
        Logger2.debug(TAG, "SVRecord.startEncode" + dstMediaPath + " " + speed + " " + generateAudio);

        return 0;
    }

    @Override
    public int setAudioParams(int sampleRate, int channels, int bytesPerSample, int bitRate) {
        mSampleRate = sampleRate;
        channelCount = channels;
        this.bytesPerSample = bytesPerSample;
        audioBitrate = bitRate;
        Logger2.debug(TAG, TAG + String.format(".setAudioParma %d %d %d %d", sampleRate, channels, bytesPerSample, bitRate));
        return 0;
    }

    @Override
    public int closeCamera() {
        if (camera == null) {
            return -1;
        }
        // workaround for GT-N7108
        if ("GT-N7108".equals(android.os.Build.MODEL)) {
            try {
                camera.setPreviewTexture(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        camera.stopPreview();
        camera.release();
        camera = null;
        Logger2.debug(TAG, "SVRecord.closeCamera");
        return 0;
    }

    @Override
    public int getCameraOrientation() {
        return cameraOrientation;
    }

    @Override
    public int getPreviewWidth() {
        return previewWidth;
    }

    @Override
    public int getPreviewHeight() {
        return previewHeight;
    }

    @Override
    public int unlockCamera() {
        if (camera == null) {
            return -1;
        }
        camera.setLocked(false);
        return 0;
    }

    @Override
    public int lockCamera() {
        if (camera == null) {
            return -1;
        }
        camera.setLocked(true);
        return 0;
    }

    @Override
    public boolean hasCameraFeature() {
        if (camera == null) {
            return false;
        }
        return CameraUtils.hasFeature((Camera) camera.getCamera());
    }

    @Override
    public boolean isZoomSupported() {
        if (camera == null) {
            return false;
        }
        return camera.isZoomSupported();
    }

    @Override
    public boolean isAutoFocusSupported() {
        if (camera == null) {
            return false;
        }
        return camera.isAutoFocusSupported();
    }

    @Override
    public boolean isFlashSupported() {
        if (camera == null) {
            return false;
        }
        return camera.isFlashSupported();
    }

    @Override
    public boolean isCameraOpened() {
        return (camera != null && camera.getCamera() != null);
    }

    @Override
    public int autoFocus() {
        if (camera == null) {
            return -1;
        }
        camera.autoFocus();
        return 0;
    }

    @Override
    public int openAudioCapture() {
        if (audioExecutor != null)
            return -1;
        audioExecutor = new RecordExecutor();
        audioExecutor.setCallback(this);
        audioExecutor.start();
        audioExecutor.sendMessage(RecordExecutor.MSG_START, null);

        Logger2.debug(TAG, "SVRecord.openAudioCapture");
        return 0;
    }

    @Override
    public int closeAudioCapture() {
        if (audioExecutor == null)
            return -1;
        audioExecutor.sendMessage(RecordExecutor.MSG_STOP, null);
        audioExecutor.stop();
        audioExecutor = null;
        Logger2.debug(TAG, "SVRecord.closeAudioCapure");
        return 0;
    }

    @Override
    public boolean isAudioReady() {
        return audioReady;
    }

    @Override
    public void disableFrameDrop() {
        frameDropEnabled = false;
    }

    @Override
    public synchronized int stopRecord() {
        if (renderHandler != null) {
            renderHandler.stop();
            renderHandler = null;
        }

        if (encodeSurface != null) {
            encodeSurface.release();
            encodeSurface = null;
        }

        if (videoEncoder != null) {
            if (useReadPixels) {
                videoEncoder.unInitReadPixel();
            }
            videoEncoder.stopEncoding();
            videoEncoder = null;
        }
        Logger2.debug(TAG, "SVRecord.stopRecord");
        return 0;
    }

    public int closeAudioCaptureMsg() {
        // Runs on the executor thread through MSG_STOP and returns -1 if capture is not open.
        if (audioCapture == null) {
            return -1;
        }
        if (audioCapture != null) {
            audioCapture.stop();
            audioCapture = null;

        }
        audioReady = false;
        Logger2.debug(TAG, "SVRecord.closeAudioCapureMsg");
        return 0;
    }

    @Override
    public long onStarted() {
        return 0;
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onError() {

    }

    @Override
    public long getPresentationTime(Object data) {
        if (glRenderer != null) {
            float[] mst;
            mst = TransformUtils.computeScale(1, videoWidth, videoHeight, previewWidth, previewHeight, cameraOrientation);
            Matrix.setIdentityM(mMVPMatrix, 0);
            Matrix.scaleM(mMVPMatrix, 0, mst[0], mst[1], 1.0f);
            glRenderer.setMVPMatrix(mMVPMatrix);
            glRenderer.draw(textureId, 0, 0, videoWidth, videoHeight, fullRectangle.getVertexArray(), fullRectangle.getTexCoordArray());
        }
        // data must be a TimestampHolder; any other type throws ClassCastException.
        TimestampHolder holder = (TimestampHolder) data;
        return holder.timestamp;
    }

    @Override
    public void onPixelsRead(ByteBuffer buffer) {

    }

    @Override
    public void setFocusArea(Rect rect) {
        if (camera == null) {
            return;
        }
        camera.setFocusArea(rect);
    }

    @Override
    public int openCamera(int orientation) {
        if (camera != null) {
            return -1;
        }

        camera = new CameraController();
        if (camera.open() == null) {
            camera = null;
            return -1;
        }
        // The orientation returned by setup feeds the scaling in getPresentationTime.
        cameraOrientation = camera.setup(orientation);
        if (chooseCameraPreviewSize() != 0) {
            Logger2.e(TAG, "SVRecord.startCameraPreView can not find proper size");
            return -2;
        }
        Logger2.debug(TAG, "SVRecord:openCamera");
        return 0;
    }

    @Override
    public int switchCamera(int orientation) {
        if (camera == null) {
            return -1;
        }
        camera.stopPreview();
        camera.release();
        camera.toggleFacing();
        if (camera.open() == null) {
            return -1;
        }
        cameraOrientation = camera.setup(orientation);
        if (chooseCameraPreviewSize() != 0) {
            Logger2.e(TAG, "SVRecord.startCameraPreView can not find proper size");
            return -2;
        }
        Logger2.debug(TAG, "SVRecord.switchCamera");
        return 0;
    }

    @Override
    public int startCameraPreview(SurfaceTexture surfaceTexture) {
        if (camera == null) {
            return -1;
        }

        try {
            // A failure to attach the texture is only printed; startPreview still runs.
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        camera.startPreview();
        Logger2.debug(TAG, "SVRecord.startCameraPreview");
        return 0;
    }

    @Override
    public int onFrameAvailable(SurfaceTexture texture) {
        if (shouldSkipFrame()) {
            return -1;
        }
        // Milliseconds since the first frame, scaled by speed and converted to nanoseconds: 1500
        // ms at speed 1.5 gives 1000 ms, which is 1000000000 ns.
        long currentTime1 = (currentTime - startTime);
        currentTime1 = adjustForSpeed(currentTime1);
        currentTime1 *= 1000000;
        TimestampHolder holder = new TimestampHolder();
        holder.timestamp = currentTime1;
        if (useGlHandler) {
            if (renderHandler != null) {
                renderHandler.frameAvailable(holder);
            }
        } else {
            if (useReadPixels) {
                if (videoEncoder == null) {
                    return -1;
                }
                // The encoder's context is bound around the draw, and the timestamp is passed in
                // microseconds.
                videoEncoder.bind();
                long ts = getPresentationTime(holder);
                videoEncoder.notifyReadPixel(ts / 1000);
                videoEncoder.unBind();
            } else if (encodeSurface != null) {
                // The target is made current before drawing, stamped in nanoseconds, and then
                // swapped to submit the frame.
                encodeSurface.makeCurrent();
                long ts = getPresentationTime(holder);
                encodeSurface.setPresentationTime(ts);
                encodeSurface.swapBuffers();
            }
        }
        return 0;
    }

    @Override
    public synchronized void onAudioData(byte[] audioData, int length) {
        if (length > 0) {
            if (videoEncoder != null && startTime != Long.MIN_VALUE) {
                if (audioTimestampUs == Long.MIN_VALUE) {
                    // The first chunk is stamped with wall time since the first frame, not divided
                    // by speed: 250 ms gives 250000 µs.
                    audioTimestampUs = (SystemClock.elapsedRealtime() - startTime) * 1000;
                    Logger2.debug(TAG, "OnAuidoData gap" + audioTimestampUs);
                }
                byte[] output = new byte[length * 2];
                QHCodecBufferInfo bufferInfo = new QHCodecBufferInfo();
                NativeSoundTouch.getInstance().shiftingPitch(audioData, 0, length);
                // Drains the native processor until it returns no samples; each batch is written
                // as its own buffer.
                do {
                    int got = NativeSoundTouch.getInstance().receiveSamples(output, output.length);
                    if (got != 0) {
                        // Duration is samples divided by sample rate: 1024 samples at 44100 Hz
                        // gives 23219 µs after truncation.
                        long duration = (long) (1000000 * (float) got / mSampleRate);
                        bufferInfo.flags = 0;
                        bufferInfo.presentationTimeUs = audioTimestampUs;
                        // Two bytes are counted per returned sample.
                        bufferInfo.size = got * 2;
                        bufferInfo.offset = 0;
                        audioTimestampUs += duration;
                        ByteBuffer buffer = ByteBuffer.allocateDirect(bufferInfo.size);
                        buffer.put(output, bufferInfo.offset, bufferInfo.size);
                        ((Buffer) buffer).position(bufferInfo.offset);
                        videoEncoder.writeSampleData(buffer, bufferInfo, true, 1);
                    }
                    if (got == 0) {
                        break;
                    }
                } while (true);
            }
            audioReady = true;
        } else {
            audioReady = false;
        }
    }

    @Override
    public int setZoom(float zoom_ratio) {
        if (camera == null) {
            return -1;
        }
        camera.setZoom(zoom_ratio);
        return 0;
    }

    @Override
    public int setVideoParams(int width, int height, int frame_rate, int bit_rate, int i_frame_interval) {

        float aspect = (float) width / height;
        if (aspect == 16f / 9) {
            aspectRatio = 169;
        } else if (aspect == 4f / 3) {
            aspectRatio = 43;
        } else {
            aspectRatio = 169;
        }

        videoWidth = width;
        videoHeight = height;
        mIFrameInterval = i_frame_interval;
        videoBitrate = bit_rate;
        mFrameRate = frame_rate;
        Logger2.debug(TAG, TAG + String.format(".setVideoParam %d %d %d %d %d", width, height, frame_rate, bit_rate, i_frame_interval));
        return 0;
    }

    @Override
    public int setCameraParam(int type) {
        if (camera == null)
            return -1;
        camera.setParameter(type);
        return 0;
    }

    @Override
    public int setTextureId(int textureId) {
        this.textureId = textureId;
        return 0;
    }

    @Override
    public long onMessage(int msgId, Object data) {
        switch (msgId) {
            case RecordExecutor.MSG_START:
                openAudioMsgCapture();
                break;
            case RecordExecutor.MSG_STOP:
                closeAudioCaptureMsg();
                break;
        }
        return 0;
    }

}
