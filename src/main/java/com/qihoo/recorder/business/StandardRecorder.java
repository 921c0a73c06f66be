/*
 * Records a GL texture and PCM audio into an encoded file, letting the speed change mid-recording.
 * setVideoParams, setAudioParams and setSourceParams fill fields that start3 reads to build H.264
 * and AAC formats and to pick a video path: a render thread drawing into the encoder surface, a
 * read-pixel path when GL rendering is off on SDK below 18, or a direct window surface. Each
 * onFrameAvailable stamps a PTS from the wall clock divided by the speed, dropping frames above
 * speed 1. Each onAudioData pushes samples through the native Sonic stretcher. setSpeed closes the
 * current speed segment, and stop2 tears down renderers before the encoder.
 */
package com.qihoo.recorder.business;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.Matrix;
import android.os.Build;
import android.os.SystemClock;

import common.logger.Logger2;
import com.qihoo.recorder.util.TransformUtils;
import com.qihoo.recorder.codec.NativeMediaLib;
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

import java.nio.ByteBuffer;

public class StandardRecorder implements RenderExecutor.ExecutorCallback {

    private static final String TAG = "StandardRecorder";
    /**
     * Set by start3 to true only on SDK below 18; it matters only when GL rendering is off, and
     * then routes frames through the encoder's read-pixel calls.
     */
    private boolean mUseReadPixel = false;

    /**
     * 告知 Encoder：是否使用 GL 接口进行渲染
     */
    private boolean mUseGlRender = true;
    /**
     * Full-screen quad whose vertex and texture arrays are drawn for every output frame.
     */
    private final Drawable2d fullRectangle = new Drawable2d(Drawable2d.Prefab.FULL_RECTANGLE);
    /**
     * Scratch matrix rebuilt on every draw; it holds only the aspect scale, and rotation is
     * multiplied in afterwards.
     */
    private float[] mMVPMatrix = new float[16];
    /**
     * Stays -1 until setTextureId is called, and it must be set before frames arrive because
     * getPresentationTime draws from it.
     */
    private int mTextureId = -1;
    private EglSurface mEglSurface;

    /** 最终输出图层尺寸（OutTexture） */
    private int mOutputWidth;
    private int mOutputHeight;

    /** 最终输出图层的渲染器 */
    private ShaderFilter mRenderer;
    /** 录制内容的渲染线程 */
    private SurfaceRenderExecutor mRenderThread;

    private int rotation;

    private MediaEncoder mEncoder;
    /**
     * Minimum spacing between kept frames while speeding up, which caps output at about 15 frames
     * per second.
     */
    public static final int FRAME_INTERVAL_MS = 66;
    private boolean mEnableAudio;
    /**
     * Native Sonic stretcher handle; 0 means none. start3 creates it only when audio is enabled,
     * and stop2 closes and zeroes it.
     */
    private long mSonicHandle;
    /**
     * Added to rotation only when computing the aspect scale, not in the rotation matrix.
     */
    private int mRotationOffset = 0;

    private int mSourceWidth = 0;
    private int mSourceHeight = 0;
    /**
     * 100 KiB, used as the AAC encoder's maximum input buffer size.
     */
    public static final int MAX_INPUT_SIZE = 100 * 1024;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private int mFrameRate = 0;
    private int mVideoBitrate = 0;
    private int mIFrameInterval = 0;

    private int mSampleRate = 0;
    private int mChannelCount = 0;
    private int mAudioBitrate = 0;

    // 录制开始时间
    private long mStartTimeMs = Long.MIN_VALUE;
    /**
     * Next audio PTS in microseconds. It stays Long.MIN_VALUE until the first accepted audio
     * buffer, and each encoded chunk advances it by its duration.
     */
    private long mAudioPtsUs = Long.MIN_VALUE;
    /**
     * PTS of the first audio buffer; getRecordedDurationMs measures from here.
     */
    private long mAudioBaseTimeUs;

    private String mOutputPath;
    // 提速的系数
    private double mSpeed = 1.0;
    /**
     * Time of the last kept frame; 0 means no frame has been kept yet.
     */
    private long mLastFrameTimeMs = 0;
    /**
     * Time of the frame being handled; in speed-up mode it can be snapped onto the frame grid.
     */
    private long mCurrentTimeMs = 0;
    private boolean mSpeedEnabled = true;
    // 当前速度段的起始时间及之前各段缩放后的累计时长
    private long mSpeedBaseTimeMs = 0;
    private long mScaledBaseMs = 0;

    /**
     * Returns -1 if an encoder already exists, 1 if setting up the video path throws, and 0
     * otherwise. Because the encoder is started before the render setup, it stays assigned after a
     * failure, and a later start3 returns -1 until stop2 runs. The video and audio parameters must
     * be set first, since the formats are built from those fields.
     */
    public int start3(String outputPath,
                      FrameSource sourceSurfaceTexture,
                      boolean useGlRender,
                      Context androidContext,
                      boolean enableAudio,
                      int rotation) {

        if (mEncoder != null) {
            return -1;
        }
        // 旋转 90/270 时交换宽高
        this.rotation = rotation;
        // For example, a 1280x720 video at rotation 90 gives a 720x1280 output.
        mOutputWidth = rotation == 270 || rotation == 90 ? mVideoHeight : mVideoWidth;
        mOutputHeight = rotation == 270 || rotation == 90 ? mVideoWidth : mVideoHeight;
        mEnableAudio = enableAudio;
        mOutputPath = outputPath;
        QHMediaFormat videoFormat = buildVideoFormat(mOutputWidth, mOutputHeight, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        QHMediaFormat audioFormat = null;
        if (enableAudio) {
            audioFormat = buildAudioFormat();
            // Sonic starts at the current mSpeed, so a speed set before start3 applies from the
            // first sample. Rate and pitch stay at 1, so only tempo changes.
            mSonicHandle = NativeMediaLib.sonicInitNative(mSampleRate, mChannelCount);
            NativeMediaLib.sonicSetSpeedNative(mSonicHandle, (float) mSpeed);
            NativeMediaLib.sonicSetRateNative(mSonicHandle, 1.f);
            NativeMediaLib.sonicSetPitchNative(mSonicHandle, 1.0f);
        }
        mEncoder = new MediaEncoder();
        mUseReadPixel = (isOldSdk());
        mEncoder.prepare(outputPath, mUseReadPixel, videoFormat, true, audioFormat, true, null, null);
        mEncoder.start();
        // Timing state is reset here so a recorder restarted after stop2 begins its timestamps
        // from zero again. mSpeedBaseTimeMs is reset by the first frame instead.
        mStartTimeMs = Long.MIN_VALUE;
        mAudioPtsUs = Long.MIN_VALUE;
        mAudioBaseTimeUs = 0;
        mLastFrameTimeMs = 0;
        mCurrentTimeMs = 0;
        mScaledBaseMs = 0;
        mUseGlRender = useGlRender;
        mRenderer = new ShaderFilter(androidContext);
        try {
            if (mUseGlRender) {
                mRenderThread = new SurfaceRenderExecutor();
                mRenderThread.setListener(this);
                // The encoder's input surface is the render target at the rotated output size. The
                // executor hands each queued TimestampHolder back through getPresentationTime on
                // its own thread.
                RenderConfig config = new SurfaceRenderConfig(mEncoder.getInputSurface(), false, mOutputWidth, mOutputHeight);
                config.setEglContext(null);

                mRenderThread.start(config);

            } else if (mUseReadPixel) {
                mEncoder.initReadPixel(mOutputWidth, mOutputHeight, Build.VERSION.SDK_INT);
            } else {
                mEglSurface = new WindowSurface(sourceSurfaceTexture, mEncoder.getInputSurface(), true);
            }
            Logger2.debug(TAG,TAG + "." + "startEncode" + outputPath + "  " + enableAudio);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.e(TAG,"VideoRender error:" + e.toString());
            return 1;
        }

        return 0;
    }

    /**
     * Builds an H.264 format from the fields set by setVideoParams. frameType is the color format,
     * and start3 passes the surface-input format.
     */
    private QHMediaFormat buildVideoFormat(int videoWidth, int videoHeight,int frameType) {
        QHMediaFormat videoFormat = QHMediaFormat.createVideoFormat("video/avc", videoWidth, videoHeight);
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, frameType);
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, mVideoBitrate);
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFrameRate);
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, mIFrameInterval);
        return videoFormat;
    }

    /**
     * Builds an AAC-LC format from the fields set by setAudioParams.
     */
    private QHMediaFormat buildAudioFormat() {
        QHMediaFormat audioFormat = QHMediaFormat.createAudioFormat("audio/mp4a-latm", mSampleRate, mChannelCount);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, mAudioBitrate);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, MAX_INPUT_SIZE);
        return audioFormat;
    }

    private boolean isOldSdk() {
        return Build.VERSION.SDK_INT < 18;
    }

    /**
     * Must run before start3. sampleFormat is only logged, and the encoded-duration math in
     * onAudioData assumes 16-bit samples.
     */
    public int setAudioParams(int sampleRate, int channelCount, int sampleFormat, int bitRate) {
        mSampleRate = sampleRate;
        mChannelCount = channelCount;
        mAudioBitrate = bitRate;
        Logger2.debug(TAG,TAG + "." + String.format("setAudioParma %d %d %d %d",
                        sampleRate,
                        channelCount,
                        sampleFormat,
                        bitRate)
        );
        return 0;
    }

    /**
     * Source size and rotation offset feed the aspect-scale computation for each drawn frame.
     */
    public int setSourceParams(int sourceWidth, int sourceHeight, int rotationOffset) {
        this.mSourceWidth = sourceWidth;
        this.mSourceHeight = sourceHeight;
        this.mRotationOffset = rotationOffset;
        return 0;
    }

    /**
     * After this, scaleTime passes time through unscaled and no frames are dropped. setSpeed still
     * changes the Sonic audio speed.
     */
    public void disableSpeedAdjust() {
        this.mSpeedEnabled = false;
    }

    public int setTextureId(int textureId) {
        this.mTextureId = textureId;
        return 0;
    }


    /**
     * Each resource is null-checked and cleared, so repeated calls do nothing. The render thread
     * and EGL surface draw into the encoder's input surface, so they are released before the
     * encoder stops.
     */
    public int stop2() {
        if (mRenderThread != null) {
            mRenderThread.stop();
            mRenderThread = null;
        }

        if (mEglSurface != null) {
            mEglSurface.release();
            mEglSurface = null;
        }
        if (mEncoder != null) {
            mEncoder.stopRecording();
            if (mUseReadPixel)
                mEncoder.unInitReadPixel();

            mEncoder = null;
        }
        if (mSonicHandle != 0) {
            NativeMediaLib.sonicCloseNative(mSonicHandle);
            mSonicHandle = 0;
        }
        Logger2.debug(TAG,TAG + "." + "stopRecord");
        return 0;
    }

    //单位为毫秒
    public long getRecordedDurationMs() {
        if (mAudioPtsUs == Long.MIN_VALUE) {
            return 0;
        }
        return (mAudioPtsUs - mAudioBaseTimeUs) / 1000;
    }

    @Override
    public long onStarted() {
        return 0;
    }

    @Override
    public long getPresentationTime(Object target){

        if(mRenderer != null){
            float[] OutputMat = TransformUtils.computeScale(1,mOutputWidth,mOutputHeight , mSourceWidth, mSourceHeight,rotation + mRotationOffset );
            Matrix.setIdentityM(mMVPMatrix,0);
            Matrix.scaleM(mMVPMatrix , 0 , OutputMat[0],  OutputMat[1], 1.0f);

            float[] rotationMat = new float[16];
            Matrix.setRotateM(rotationMat, 0, rotation, 0f, 0f, -1.0f);
            float[] mvp = new float[16];
            Matrix.multiplyMM(mvp,0,rotationMat,0,mMVPMatrix,0);
            mRenderer.setMVPMatrix(mvp);
            mRenderer.draw(  mTextureId  ,  0 ,0 ,   mOutputWidth , mOutputHeight,fullRectangle.getVertexArray(),fullRectangle.getTexCoordArray() );
        }

        return ((TimestampHolder) target).timestamp;
    }




    /**
     * Carries a frame's PTS in nanoseconds through the render executor as an opaque object.
     */
    private class TimestampHolder {
        long timestamp;
    }

    /**
     * Returns -1 for a dropped frame and 0 otherwise. In the GL path the frame is only queued, and
     * it is silently skipped when no render thread exists.
     */
    public int onFrameAvailable(final SurfaceTexture output) {
        if (shouldDropFrame()) return -1;

        // The PTS is the scaled time of earlier speed segments plus the scaled time into the
        // current one, converted from milliseconds to nanoseconds. For example, at speed 2, 4000
        // ms into the first segment gives 2000 ms, which is 2,000,000,000 ns.
        long videoPts = (mScaledBaseMs + scaleTime(mCurrentTimeMs - mSpeedBaseTimeMs)) * 1000 * 1000;

        TimestampHolder holder = new TimestampHolder();
        holder.timestamp = videoPts;

        if (mUseGlRender) {
            if (mRenderThread != null) {
                mRenderThread.frameAvailable(holder);
            }

        } else if (mUseReadPixel) {

            mEncoder.bind();
            long presentationTime = getPresentationTime(holder);
            // Divided by 1000 to convert nanoseconds to microseconds.
            mEncoder.notifyReadPixel(presentationTime / 1000);
            mEncoder.unBind();

        } else {

            if (mEglSurface != null) {
                mEglSurface.makeCurrent();
                long presentationTime = getPresentationTime(holder);
                mEglSurface.setPresentationTime(presentationTime);
                mEglSurface.swapBuffers();
            }
        }

        return 0;
    }

    /**
     * Also records mCurrentTimeMs for the PTS. The first call fixes the recording start and the
     * start of the first speed segment.
     */
    private boolean shouldDropFrame() {

        mCurrentTimeMs = SystemClock.elapsedRealtime();
        if (mStartTimeMs == Long.MIN_VALUE) {
            mStartTimeMs = SystemClock.elapsedRealtime();
            mSpeedBaseTimeMs = mStartTimeMs;
        }

        // 加速录制视频帧丢帧处理
        if (!mSpeedEnabled || mSpeed <= 1) {
            mLastFrameTimeMs = mCurrentTimeMs;
            return false;
        }

        if (mLastFrameTimeMs != 0) {
            long gap = mCurrentTimeMs - mLastFrameTimeMs;
            if (gap < FRAME_INTERVAL_MS) {
                return true;
            }
            // Snapping to the 66 ms grid keeps PTS evenly spaced despite jitter without lagging the
            // clock by more than one interval, and later gaps are measured from the grid point.
            mCurrentTimeMs = Math.max(mLastFrameTimeMs + FRAME_INTERVAL_MS, mCurrentTimeMs - FRAME_INTERVAL_MS);
            mLastFrameTimeMs = mCurrentTimeMs;
            return false;
        }

        // The first frame in speed-up mode is always kept and anchors the grid.
        mLastFrameTimeMs = mCurrentTimeMs;
        return false;
    }

    /**
     * Audio is ignored before start3, after stop2, when audio is disabled, and until the first
     * video frame sets mStartTimeMs.
     */
    public void onAudioData(byte[] data, int size) {

        if (mEncoder == null || mStartTimeMs == Long.MIN_VALUE || !mEnableAudio) {
            return;
        }

        long gap = SystemClock.elapsedRealtime() - mStartTimeMs;
        // The first buffer's PTS is its delay after the first video frame, so 250 ms later gives
        // 250,000 µs.
        if (mAudioPtsUs == Long.MIN_VALUE) {
            mAudioPtsUs = 1000L * gap;
            mAudioBaseTimeUs = mAudioPtsUs;
            Logger2.debug(TAG,"OnAuidoData gap" + mAudioPtsUs);
        }
        byte[] audioData = new byte[size * 2];
        QHCodecBufferInfo audioFrameInfo = new QHCodecBufferInfo();

        // Sonic buffers its input and may return more or less than was put in. Only the bytes
        // available now are encoded, and the rest waits for later calls.
        NativeMediaLib.sonicPutBytesNative(mSonicHandle, data, size);
        int availableSize = NativeMediaLib.sonicAvailableBytesNative(mSonicHandle);
        if (availableSize > 0) {
            if (audioData.length < availableSize) {
                audioData = new byte[availableSize * 2];
            }
            NativeMediaLib.sonicReceiveBytesNative(mSonicHandle, audioData, availableSize);

            // 根据变换后的音频buffer进行编码
            long duration = (long) ((float) (availableSize / (2 * mChannelCount)) * 1000000.0f / (float) (mSampleRate));
            audioFrameInfo.flags = 0;
            audioFrameInfo.presentationTimeUs = mAudioPtsUs;
            audioFrameInfo.size = availableSize;
            audioFrameInfo.offset = 0;
            mAudioPtsUs += duration;

            // The samples are copied into a direct buffer with its position rewound to 0 before
            // being handed to the encoder.
            ByteBuffer input = ByteBuffer.allocateDirect(availableSize);
            input.put(audioData, 0, availableSize);
            input.position(0);
            mEncoder.writeSampleData(input, audioFrameInfo, true, 1);

        }

    }

    public long getSegmentDuration() {
        return getRecordedDurationMs();
    }

    /**
     * Must run before start3. Width and height are pre-rotation, and start3 swaps them for 90 and
     * 270.
     */
    public int setVideoParams(int videoWidth,
                              int videoHeight,
                              int frameRate,
                              int bitRate,
                              int interval) {

        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        mIFrameInterval = interval;
        mVideoBitrate = bitRate;
        mFrameRate = frameRate;

        Logger2.debug(TAG,TAG + "." + String.format("setVideoParam %d %d %d %d %d",
                        videoWidth,
                        videoHeight,
                        frameRate,
                        bitRate,
                        interval)
        );
        return 0;
    }

    /**
     * For example, a 3000 ms gap at speed 1.5 becomes 2000 ms.
     */
    private long scaleTime(long gap) {
        return mSpeedEnabled ? (long) (gap / mSpeed) : gap;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onPixelsRead(ByteBuffer buffer) {

    }

    @Override
    public void onStopped() {
    }

    /**
     * Before switching, the elapsed part of the current segment is folded into mScaledBaseMs at
     * the old speed, which keeps timestamps continuous. For example, 4000 ms at speed 2 adds 2000,
     * and a frame 1000 ms after switching to speed 1 gets 3000 ms. The fold uses the last frame's
     * time, and nothing is folded before the first frame.
     */
    public int setSpeed(double speed) {
        if (mStartTimeMs != Long.MIN_VALUE) {
            mScaledBaseMs += scaleTime(mCurrentTimeMs - mSpeedBaseTimeMs);
            mSpeedBaseTimeMs = mCurrentTimeMs;
        }
        mSpeed = speed;
        if (mSonicHandle != 0) {
            NativeMediaLib.sonicSetSpeedNative(mSonicHandle, (float) mSpeed);
        }
        return 0;
    }

}
