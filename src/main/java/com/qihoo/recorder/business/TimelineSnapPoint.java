package com.qihoo.recorder.business;

import com.qihoo.recorder.transcode.Transcoder;

import java.util.List;

/**
 * Base of an effect export: keeps the LUT, subtitles and bit rate set before start, and runs the
 * subclass (which makes mTranscoder) on its own thread.
 */
public abstract class TimelineSnapPoint implements Runnable {

    protected Transcoder mTranscoder;
    /** Path of the LUT picture; null for none. */
    protected String mBitmapPath;
    /** Whether the LUT picture is grey. */
    protected boolean mBitmapWidth;
    /** Strength of the LUT. */
    protected float mBitmapHeight;
    protected List<SegmentInfo> mSubtitles;
    protected long mStartTimeMs;
    private int mBitRate = 4 * 1024 * 1024;

    public void setLut(String path, boolean isGray, float intensity) {
        mBitmapPath = path;
        mBitmapWidth = isGray;
        mBitmapHeight = intensity;
    }

    public void setSubtitles(List<SegmentInfo> subtitles) {
        mSubtitles = subtitles;
    }

    /** The video bit rate of the output. */
    public void setCodec(int bitRate) {
        mBitRate = bitRate;
    }

    /** Hands the settings to the transcoder; called before start. */
    public void prepare() {
        mTranscoder.setBitRate(mBitRate);
    }

    public void start() {
        new Thread(this, "VisualEffectBuilder").start();
    }
}
