package com.qihoo.recorder.transcode;

/**
 * Settings and state shared by transcoders: output size and rotation, encoder settings, the time
 * range to take from the input, and the cancel flag.
 */
public abstract class TranscodeBase {
    protected volatile boolean cancelled = false;
    /** Extra rotation in degrees, added to the input's own. */
    protected int rotation = 0;
    protected int mWidth;
    protected int mHeight;
    /** Whether frames are read back as pixels for the encoder instead of drawn on its surface. */
    protected boolean readPixels = false;
    /** Whether output frames are kept to at most 30 per second. */
    protected boolean limitFrameRate = false;
    protected int bitRate = 4 * 1024 * 1024;
    protected boolean keyFrameOnly = false;
    /** Seconds between key frames; 0 for the default. */
    protected int mGopSize = 0;
    protected long startTimeUs = 0;
    protected long endTimeUs = Long.MAX_VALUE;
    /** Written into the output's metadata when not null. */
    protected String description;
    /** Whether the finished output is copied once more over itself. */
    protected boolean rewriteOutput = false;

    public abstract void transcode();

    public abstract void cancel();

    public abstract void setSpeed(double speed);

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    /** The encoder size for an input size: each side rounded down to an even number. */
    protected int[] calcOutputSize(int width, int height) {
        return new int[]{width & ~1, height & ~1};
    }
}
