/*
 * Wraps an EncodeAudio built from the sample rate, channel count and bitrate together with the
 * shared MutexUtil. start and stop become encoder calls, and the class tracks a recording flag
 * alongside them.
 */
package com.qihoo.qme_glue.encode;

import android.media.AudioFormat;
import android.util.Log;

public class CompositeAudio {
    private static final String TAG = "CompositeAudio";

    private EncodeAudio encodeAudio;

    //录音开启标志位
    private boolean isRecording;

    //音频参数
    private int sampleRate;
    private int channelCount;
    private int channelLayout;
    private int audioBitRate;


    /***
     * init the parameter of audio
     */
    public CompositeAudio(int sampleRate, int channelCount, int audioBitRate, MutexUtil mutexUtil) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.audioBitRate = audioBitRate;

        // Maps 1 channel to the mono input layout and 2 to stereo. Any other count, for example 6,
        // logs an error and stores -1, yet the encoder below is still created with the raw count.
        if (channelCount == 1) {
            //单声道
            channelLayout = AudioFormat.CHANNEL_IN_MONO;
        } else if (channelCount == 2) {
            //立体声道
            channelLayout = AudioFormat.CHANNEL_IN_STEREO;
        } else {
            channelLayout = -1;
            Log.e(TAG, "RecordAudio: incorrect channels");
        }

        //初始化音频编码器  ====  采样率 ，通道数，比特率
        encodeAudio = new EncodeAudio(sampleRate, channelCount, audioBitRate, mutexUtil);
    }

    /***
     * 程序销毁时调用释放
     */
    public void release() {
        // Nulls the encoder after releasing it, so a second release does nothing, but start or
        // stop afterwards would fail.
        if (encodeAudio != null) {
            encodeAudio.release();
            encodeAudio = null;
        }
    }

    /**
     * 数据录制
     */
    public void start() {

        isRecording = true;
        //音频编码
        encodeAudio.start();
    }

    /**
     * 数据录制完成，结束音频编码
     */
    public void stop(boolean finish) {
        isRecording = false;
        encodeAudio.stop(finish);
    }
}
