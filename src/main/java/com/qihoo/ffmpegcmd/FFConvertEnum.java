package com.qihoo.ffmpegcmd;

/**
 * The media conversions {@link QhFFmpeg} runs.
 */
public enum FFConvertEnum {
    PIC_CONVERT,
    MP42GIF,
    EXTRACT_AUDIO,
    CUT_VIDEO,
    GIF2WEBM,
    GIF2MP4,
    VIDEO_CONVERT,
}
