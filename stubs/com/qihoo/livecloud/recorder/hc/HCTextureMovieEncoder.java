/*
 * Stand-in for the live cloud SDK's GL movie encoder (com.qihoo.livecloud.recorder.hc.HCTextureMovieEncoder);
 * the SDK is native and not served. It keeps the recording state and encodes nothing: no frames
 * come from the player stand-in, so no file is written.
 */
package com.qihoo.livecloud.recorder.hc;

import android.content.Context;
import android.opengl.EGLContext;
import java.nio.ByteBuffer;

public class HCTextureMovieEncoder {

    /** Output file and video settings of a recording. */
    public static class EncoderConfig {
        final String path;

        public EncoderConfig(String path, int width, int height, int bitrate, int fps, int iFrameInterval,
                EGLContext sharedContext, int orientation, int bitrateMode) {
            this.path = path;
        }
    }

    private boolean recording;
    private boolean paused;
    private QHVCRecorderSDK.EncoderReleaseFinishCallBack releaseListener;
    private QHVCRecorderSDK.RecordResultCallBack resultCallBack;

    public void setreleaseSuccessListener(QHVCRecorderSDK.EncoderReleaseFinishCallBack listener) {
        releaseListener = listener;
    }

    /** The encoder's input texture; with no GL here none is made. */
    public void setSurfaceTextureListener(QHVCRecorderSDK.SurfaceTextureListener listener) {
    }

    public void setRecordResultCallBack(QHVCRecorderSDK.RecordResultCallBack callBack) {
        resultCallBack = callBack;
    }

    public void start(Context context) {
    }

    public synchronized void startRecording(EncoderConfig config) {
        recording = true;
        paused = false;
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    public synchronized void pauseRecord() {
        paused = true;
    }

    public synchronized void resumeRecrod() {
        paused = false;
    }

    /** A frame to encode; none is encoded here. */
    public void frameAvailable() {
    }

    public void writeAudioData(ByteBuffer buffer, int size, long presentationTimeUs, int sampleRate, int channelCount, int bitDepth) {
    }

    /** Ends the recording: the encoder is released and the result reported (the caller checks the file). */
    public void stopRecording() {
        synchronized (this) {
            if (!recording) {
                return;
            }
            recording = false;
        }
        if (releaseListener != null) {
            releaseListener.finishSuccess();
        }
        if (resultCallBack != null) {
            resultCallBack.onRecordSuccess();
        }
    }
}
