/*
 * Keeps a single recorder instance that drives an HCTextureMovieEncoder to record into a file, and
 * tells that encoder when to take a frame, either on a fixed-rate timer or from SurfaceTexture
 * frame callbacks. startRecord checks the release flag and the config, prepares the directory and
 * deletes any old file, and wires the encoder's listeners. It then picks the frame-pacing mode
 * from the fps and starts the encoder with a config built by initRecorderConfig. Both pacing modes
 * go through frameAvailable, which does nothing unless recording is on and not paused. The
 * encodeReleaseSuccess flag is shared state: while it is false a new start is refused, and while
 * it is true pause and resume do nothing. stopRecording cancels the timer, stops the encoder, then
 * shuts down the executor and marks the recorder released.
 */
package com.qihoo.livecloud.recorder.hc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.os.Handler;
import android.os.Message;

import com.qihoo.livecloud.play.VideoRecordConfig;
import com.qihoo.livecloud.utils.PlayerLogger;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class QHVCRecorderSDK {
    static String TAG = "QHVCRecorderSDK";
    private static QHVCRecorderSDK mInstance;
    private ScheduledExecutorService mExecutorService = null;
    private HCTextureMovieEncoder mTextureMovieEncoder;
    private RecordResultCallBack mRecordResultCallback;
    /**
     * Starts true so the first startRecord is accepted. It becomes false once an encoder has
     * started recording, and true again when that encoder reports release or when release() runs.
     */
    AtomicBoolean encodeReleaseSuccess = new AtomicBoolean(true);
    private AtomicBoolean encodePausing = new AtomicBoolean(false);
    private ScheduledFuture mScheduledFuture;
    private int fps;
    SurfaceTextureListener mSurfaceTextureListener;
    /**
     * Set to true only when the configured fps is 0. Frames then follow SurfaceTexture callbacks,
     * with a delayed handler message as a fallback, and no timer is scheduled.
     */
    boolean useSurfaceTextureRefreshModle = false;
    final int ADDFRAME = 0;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * instance, so getInstance must first be called on a thread that has a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ADDFRAME) {
                PlayerLogger.v(TAG, "LiveCloud-----QHVCRecorderSDK:addFrame() handler ----------");
                frameAvailable();
            }
        }
    };

    private void addFrame() {
        PlayerLogger.v(TAG, "LiveCloud-----QHVCRecorderSDK:addFrame()----------");
        // In SurfaceTexture mode each frame reschedules this message. If no new frame arrives
        // within 66 ms, the handler calls frameAvailable itself, which schedules the message
        // again. This keeps the encoder fed at about 1000/66 ≈ 15 frames per second while
        // recording and not paused.
        handler.sendEmptyMessageDelayed(ADDFRAME, 66);
    }

    private QHVCRecorderSDK() {
    }

    public static QHVCRecorderSDK getInstance() {
        if (mInstance == null) {
            synchronized (QHVCRecorderSDK.class) {
                if (mInstance == null) {
                    PlayerLogger.i(TAG, "LiveCloud-----QHVCRecorderSDK:getInstance()----------");
                    mInstance = new QHVCRecorderSDK();
                }
            }
        }
        return mInstance;
    }

    /**
     * Any existing file at the target path is deleted, so the encoder writes a fresh file.
     */
    private void checkFileExist(String filepath) {
        File file = new File(filepath);
        if (file.exists()) {
            file.delete();
        }
    }


    private void createDir(String saveDirPath) {
        File outFile = new File(saveDirPath);

        if (!outFile.exists()) {
            outFile.mkdirs();
        }
    }

    EncoderReleaseFinishCallBack mEncoderReleaseFinishCallBack = new EncoderReleaseFinishCallBack() {
        @Override
        public void finishSuccess() {
            encodeReleaseSuccess.set(true);
            PlayerLogger.i(TAG, "LiveCloud-----QHVCRecorderSDK:mEncoderReleaseFinishCallBack----------" + "encodeReleaseSuccess:" + encodeReleaseSuccess.get());
        }
    };

    /**
     * 编码状态回调
     */
    public interface RecordResultCallBack {

        void onRecordSuccess();

        void onRecordFailed(int errorCode);
    }

    /**
     * SurfaceTexture相关回调
     */
    public interface SurfaceTextureListener {
        void onFrameAvailable();

        void onSurfaceTextureCreated(SurfaceTexture surfaceTexture);

        void onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture);
    }

    /**
     * 当编码器释放完毕时回调
     */
    public interface EncoderReleaseFinishCallBack {
        void finishSuccess();
    }

    /**
     * 编码状态回调设置
     */
    public void setRecordResultCallback(RecordResultCallBack callBack) {
        PlayerLogger.i(TAG, "LiveCloud-----setRecordResultCallback----------");
        this.mRecordResultCallback = callBack;
    }


    public void setSurfaceTextureListener(SurfaceTextureListener callBack) {
        PlayerLogger.i(TAG, "LiveCloud-----setSurfaceTextureListener----------");
        this.mSurfaceTextureListener = callBack;
    }


    /**
     * Logs the instantaneous frame rate from the gap since the previous call. For example, calls
     * 40 ms apart log 1000/40 = 25. A gap of zero or less counts as 1 ms and logs 1000.
     * brivateCountTime marks only the first call and is never reset.
     */
    private void testSpeed() {
        if (brivateCountTime == 0) {
            brivateCountTime = System.currentTimeMillis();
            oldBrivateCountTime = brivateCountTime;
        } else {
            tempBrivateContTime = System.currentTimeMillis();

            int cur_speed = (int) (1000 / ((tempBrivateContTime - oldBrivateCountTime) > 0 ? (tempBrivateContTime - oldBrivateCountTime) : 1));
            oldBrivateCountTime = tempBrivateContTime;
            PlayerLogger.i(TAG, "-----------speed-------:" + cur_speed);
        }
    }

    private long brivateCountTime = 0;
    private long tempBrivateContTime;
    private long oldBrivateCountTime;

    /**
     * Single entry point for both pacing modes. When the recorder is paused or not recording it
     * returns before rescheduling the fallback message, so the 66 ms loop stops by itself.
     */
    final void frameAvailable() {
        if (!isRecording() || encodePausing.get()) {
            PlayerLogger.w(TAG, "LiveCloud-----QHVCRecorderSDK:frameAvailable() return " + isRecording() + " " + encodePausing.get());
            return;
        }
        testSpeed();
        if (useSurfaceTextureRefreshModle) {
            // Removing any pending message before adding a new one keeps at most one fallback
            // queued, so each real frame pushes the fallback back by another 66 ms.
            handler.removeMessages(ADDFRAME);
            addFrame();
            PlayerLogger.v(TAG, "LiveCloud-----QHVCRecorderSDK:frameAvailable()----------" + "handler removeMessages");
        }
        PlayerLogger.i(TAG, "LiveCloud-----QHVCRecorderSDK:frameAvailable()----------");
        if (mTextureMovieEncoder != null) {
            mTextureMovieEncoder.frameAvailable();
        }
    }

    /**
     * Does nothing unless a recording has started and has not yet been released. The pausing flag
     * also makes frameAvailable and writeAudioData drop input here, before it reaches the encoder.
     */
    public void pauseRecording() {
        if (encodeReleaseSuccess.get()) {
            return;
        }

        encodePausing.set(true);
        PlayerLogger.i(TAG, "LiveCloud-----QHVCRecorderSDK:pauseRecording()----------");
        if (mTextureMovieEncoder != null) {
            mTextureMovieEncoder.pauseRecord();
        }
    }

    public void resumeRecording() {
        if (encodeReleaseSuccess.get()) {
            return;
        }

        encodePausing.set(false);
        PlayerLogger.i(TAG, "LiveCloud-----QHVCRecorderSDK:resumeRecording()----------");
        if (mTextureMovieEncoder != null) {
            mTextureMovieEncoder.resumeRecrod();
        }
    }

    public boolean isRecording() {
        return mTextureMovieEncoder != null && mTextureMovieEncoder.isRecording();
    }

    @SuppressLint("NewApi")
    public void release() {

        PlayerLogger.i(TAG, "LiveCloud-----QHVCRecorderSDK:release()----------");
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            try {
                mExecutorService.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            mExecutorService = null;
        }

        if (encodeReleaseSuccess != null) {
            encodeReleaseSuccess.set(true);
        }
    }

    /**
     * Codes passed to onRecordFailed. In this class only Err_Invalid_Param and
     * Err_Encode_Not_Release_Success are raised.
     */
    public class ErrorCode {
        public static final int Err_Unkown = -1;
        public static final int Err_Recording = 1; // 已经在录制中
        public static final int Err_Encoder_Create_Failed = 2; // 编码器创建失败
        public static final int Err_Invalid_Param = 3; // 参数不合法
        public static final int Err_Encode_Not_Release_Success = 4; // 编码器还没有release成功
    }

    public void startRecord(Context context, String saveDirPath, String fileName, VideoRecordConfig videoRecordConfig) {
        PlayerLogger.i(TAG, "LiveCloud-----QHVCRecorderSDK:startRecord():encodeReleaseSuccess.get()----------" + encodeReleaseSuccess.get() + "saveDirPath:" + saveDirPath + ",fileName:" + fileName);
        //如果没有release 成功，返回录制错误
        if (!encodeReleaseSuccess.get()) {
            if (mRecordResultCallback != null) {
                mRecordResultCallback.onRecordFailed(ErrorCode.Err_Encode_Not_Release_Success);
            }
            return;
        }

        // The pause flag is cleared only after the release check passes, so a refused start leaves
        // an active recording's pause state untouched.
        encodePausing.set(false);
        if (videoRecordConfig == null) {
            if (mRecordResultCallback != null) {
                mRecordResultCallback.onRecordFailed(ErrorCode.Err_Invalid_Param);
            }
            return;
        }

        PlayerLogger.i(TAG, "LiveCloud-----QHVCRecorderSDK:startRecord()" + "videoRecordConfig:" + videoRecordConfig.toString());

        createDir(saveDirPath);
        // The path is a plain concatenation, so saveDirPath must end with a separator or the file
        // is placed next to the directory instead of inside it.
        checkFileExist(saveDirPath + fileName);

        // The encoder is captured in a final local variable so the release listener below can
        // compare against it. A late release callback from an earlier encoder then cannot mark the
        // current one as released.
        final HCTextureMovieEncoder encoder = new HCTextureMovieEncoder();
        mTextureMovieEncoder = encoder;
        //编码器回收成功回调监听
        mTextureMovieEncoder.setreleaseSuccessListener(new EncoderReleaseFinishCallBack() {
            @Override
            public void finishSuccess() {
                if (mTextureMovieEncoder == encoder) {
                    mEncoderReleaseFinishCallBack.finishSuccess();
                }
            }
        });
        mTextureMovieEncoder.setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onFrameAvailable() {
                // In timer mode this callback only forwards to the outer listener, and frame
                // timing comes from the scheduled task.
                if (useSurfaceTextureRefreshModle) {
                    frameAvailable();
                    PlayerLogger.v(TAG, "LiveCloud-----QHVCRecorderSDK:frameAvailable()----------" + "2");
                }
                if (mSurfaceTextureListener != null) {
                    mSurfaceTextureListener.onFrameAvailable();
                }
            }

            @Override
            public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
                if (mSurfaceTextureListener != null) {
                    mSurfaceTextureListener.onSurfaceTextureCreated(surfaceTexture);
                }
            }

            @Override
            public void onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (mSurfaceTextureListener != null) {
                    mSurfaceTextureListener.onSurfaceTextureDestroyed(surfaceTexture);
                }
            }
        });

        // The result callback held at this moment is handed to the encoder. Calling
        // setRecordResultCallback later changes only this class's field.
        mTextureMovieEncoder.setRecordResultCallBack(mRecordResultCallback);

        // The executor is created lazily. release() sets it to null, so every recording after a
        // stop gets a new one.
        if (mExecutorService == null) {
            mExecutorService = Executors.newScheduledThreadPool(1);
        }
        if (!mTextureMovieEncoder.isRecording()) {
            PlayerLogger.i(TAG, "LiveCloud-----QHVCRecorderSDK:startRecord()----------" + "saveDirPath:" + saveDirPath + "---fileName:" + fileName + ",videoRecordConfig:" + videoRecordConfig);
            fps = videoRecordConfig.getVideoFps();
            // The period is 1000 / fps in integer milliseconds, so 30 fps gives 33 ms after a 100
            // ms initial delay. An fps above 1000 gives a period of 0, and a negative fps gives a
            // negative period; scheduleAtFixedRate rejects both.
            if (fps != 0) {
                useSurfaceTextureRefreshModle = false;
                //如果帧率设置成了0fps则按照surfaceTexture产生数据走，否则定时读取YUV
                handleFrameAvailable();
            } else {
                useSurfaceTextureRefreshModle = true;
            }

            PlayerLogger.d(TAG, "LiveCloud-----QHVCRecorderSDK:startRecord()----------" + "saveDirPath:" + saveDirPath + "---fileName:" + fileName +
                    ",useSurfaceTextureRefreshModle:" + useSurfaceTextureRefreshModle + ",videoRecordConfig:" + videoRecordConfig);
            mTextureMovieEncoder.start(context);
            // initRecorderConfig runs on the caller's thread, so EGL14.eglGetCurrentContext
            // records whatever EGL context is current there, or EGL_NO_CONTEXT if none is.
            mTextureMovieEncoder.startRecording(initRecorderConfig(saveDirPath + fileName, videoRecordConfig));
            // Cleared only after the encoder has started, so a start that fails earlier still
            // leaves startRecord usable.
            encodeReleaseSuccess.set(false);
        }

    }

    @Deprecated //丢弃该方法
    public void startRecord(Context context, String saveDirPath, String fileName, int videoDecodeWidth, int videoDecodeHeight, int VideoBitrate, int VideoFps, int iFrameInterval) {

        // Orientation and bitrate mode keep the defaults of a new VideoRecordConfig.
        VideoRecordConfig videoRecordConfig = new VideoRecordConfig();
        videoRecordConfig.setWidth(videoDecodeWidth);
        videoRecordConfig.setHeight(videoDecodeHeight);
        videoRecordConfig.setVideoBitrate(VideoBitrate);
        videoRecordConfig.setVideoFps(VideoFps);
        videoRecordConfig.setiFrameInterval(iFrameInterval);
        startRecord(context, saveDirPath, fileName, videoRecordConfig);
    }

    public void writeAudioData(ByteBuffer buffer, int size, long presentationTimeUs,
                               int sampleRate, int channelCount, int bitDepth) {
        // Audio is dropped while paused or not recording; otherwise it is forwarded unchanged.
        if (isRecording() && !encodePausing.get()
                && mTextureMovieEncoder != null) {
            mTextureMovieEncoder.writeAudioData(buffer, size, presentationTimeUs, sampleRate, channelCount, bitDepth);
        }
    }


    public void stopRecording() {
        PlayerLogger.i(TAG, "LiveCloud-----QHVCRecorderSDK:stopRecording()----------");
        // The timer is cancelled before the encoder stops, so no timed frame requests reach it
        // afterwards. The pending 66 ms fallback message is not removed here, but frameAvailable
        // ignores it once recording has ended.
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }

        if (mTextureMovieEncoder != null) {
            mTextureMovieEncoder.stopRecording();
        }
        PlayerLogger.i(TAG, "LiveCloud-----QHVCRecorderSDK:stopRecording----------" + "encodeReleaseSuccess:-------");

        release();
    }

    private void handleFrameAvailable() {
        // The runnable runs on the single executor thread, so in this mode frameAvailable and the
        // encoder's frameAvailable are called off the handler thread.
        mScheduledFuture = mExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                PlayerLogger.v(TAG, "LiveCloud-----QHVCRecorderSDK:frameAvailable()----------" + "1");
                frameAvailable();
            }
        }, 100, 1000 / fps, TimeUnit.MILLISECONDS);
    }


    @SuppressLint("NewApi")
    private HCTextureMovieEncoder.EncoderConfig initRecorderConfig(String savePath, VideoRecordConfig videoRecordConfig) {
        // A width or height of 0 falls back to 360 by 640.
        int width = videoRecordConfig.getWidth() == 0 ? 360 : videoRecordConfig.getWidth();
        int height = videoRecordConfig.getHeight() == 0 ? 640 : videoRecordConfig.getHeight();
        // The configured value is multiplied by 8192, so 100 becomes 819,200. Values of 262,144 or
        // more overflow int.
        int bitrate = videoRecordConfig.getVideoBitrate() * 1024 * 8;
        if (bitrate == 0) {
            // When no bitrate is given, the shorter side picks a default. For 720x1280 the side is
            // 720, giving 2,097,152; for 360x640 it is 360, giving 819,200; other sizes such as
            // 480 get 1,048,576.
            int length = width < height ? width : height;
            switch (length) {
                case 360:
                    bitrate = 800 * 1024;
                    break;
                case 640:
                    bitrate = 1024 * 1024;
                    break;
                case 720:
                    bitrate = 2048 * 1024;
                    break;
                default:
                    bitrate = 1024 * 1024;
                    break;
            }
        }
        // This local shadows the fps field. An fps of 0 becomes 30 for the encoder, while frame
        // pacing still follows SurfaceTexture callbacks.
        int fps = videoRecordConfig.getVideoFps() == 0 ? 30 : videoRecordConfig.getVideoFps();
        // A key-frame interval of 0 falls back to 2.
        int iFrameInterval = videoRecordConfig.getiFrameInterval() == 0 ? 2 : videoRecordConfig.getiFrameInterval();
        return new HCTextureMovieEncoder.EncoderConfig(savePath, width, height, bitrate, fps, iFrameInterval,
                EGL14.eglGetCurrentContext(), videoRecordConfig.getOrientation(), videoRecordConfig.getBitrateMode());//EGL14.eglGetCurrentContext()=EGLContext
    }

}
