/*
 * Drives one audio encoder and one video encoder that share a single MutexUtil built for the
 * configured output file. The constructor copies rates, channels, bitrates, size and frame rate
 * from EncoderConfig. initCodec must then create the CompositeAudio and CompositeVideo, both
 * before prepareEncoder hands the video input Surface and its size to MutexUtil and before start.
 * stop may be called repeatedly and tolerates missing encoders, and release frees both encoders.
 */
package com.qihoo.qme_glue.encode;

import android.view.Surface;

public class Composite {
    private CompositeAudio recordAudio;
    private CompositeVideo recordVideo;
    private MutexUtil mutexUtil;
    private EncoderConfig mConfig;

    //音频参数
    int sampleRate;
    int channelCount;
    int audioBitRate;

    //视频参数
    int displayWidth;
    int displayHeight;
    int videoBitRate;
    int fps;
    int iFrameInterval;


    /***
     * init the parameter of composite audio and video
     */
    public Composite(EncoderConfig config) {
        this.mConfig = config;
        //the recorderMutex for synchronize audio, video
        mutexUtil = new MutexUtil(mConfig.getOutputFile());

        sampleRate = mConfig.getAudioSampleRate();
        channelCount = mConfig.getNumAudioChannels();
        audioBitRate = mConfig.getAudioBitrate();

        displayWidth = mConfig.getVideoWidth();
        displayHeight = mConfig.getVideoHeight();
        fps = mConfig.getVideoFrameRate();
        videoBitRate = mConfig.getVideoBitrate();
        //关键帧的时间间隔
        iFrameInterval = 3;

    }

    /***
     * NUll pointer when start record.
     * So init the codec first, Prior to start()
     */
    public void initCodec(){
        //初始化音频编码器  ====  采样率 ，通道数，比特率
        if(recordAudio==null){
            // The null checks let initCodec run more than once without replacing encoders that are
            // already built.
            recordAudio = new CompositeAudio(sampleRate,channelCount,audioBitRate,mutexUtil);
        }
        //初始化视频编码器  ====  视频宽x视频高，帧数，视频比特率，视频编码关键帧时间间隔，同步器
        if(recordVideo==null) {
            recordVideo = new CompositeVideo(displayWidth, displayHeight, fps, videoBitRate, iFrameInterval, mutexUtil);
        }
    }

    public void mutexState(EncodeListener listener){
        mutexUtil.setListener(listener);
    }


    /**
     * Requires initCodec first. On a null Surface it reports error code 0 through MutexUtil and
     * returns false.
     */
    public boolean prepareEncoder() {
        Surface encoderSurface = recordVideo.getEncodeSurface();
        if(encoderSurface!=null){
            mutexUtil.OnSurfaceCreated(encoderSurface,recordVideo.getWidth(),recordVideo.getHeight());
            return true;
        }else{
            mutexUtil.OnError(0,"Surface failed");
            return false;
        }
    }

    /**
     * 程序销毁时调用释放
     */
    public void release() {
        if (recordAudio != null) recordAudio.release();
        if (recordVideo != null) recordVideo.release();
        // The shared MutexUtil is dropped here, so this Composite is not meant to be used after
        // release.
        if (mutexUtil != null) mutexUtil = null;
    }

    //判断一下是否进入了录制状态
    private boolean isRunning;
    public void start() {
        // isRunning makes repeated start calls no-ops until stop clears it, and initCodec must
        // have run or the encoders are null.
        if (!isRunning) {
            //音频
            recordAudio.start();
            //视频
            recordVideo.start();
            isRunning = true;
        }
    }

    /**
     * 数据录制完成，结束音视频录制
     */
    public void stop(boolean finish) {
        if(recordAudio!=null){
            recordAudio.stop(finish);
        }
        if(recordVideo!=null){
            recordVideo.stop(finish);
        }
        isRunning = false;
    }
}
