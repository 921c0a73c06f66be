/*
 * Holds the settings an export runs with: output path, video size, frame rate, bitrate and
 * key-frame spacing, encoder feature switches, and audio channels, bitrate and sample rate. The
 * constructor sets nothing, so every field stays null, 0 or false until its setter is called, and
 * no setter checks the value it is given.
 */
package com.qihoo.qme_glue.encode;

/**
 * Settings of an export: output file, video size, rate and bitrate, audio format.
 */
public class EncoderConfig {
    /**
     * Path of the output file; null until setOutputFile is called.
     */
    private String outputFile;
    private int videoWidth;
    private int videoHeight;
    private int videoFrameRate;
    private int videoBitrate;
    /**
     * Key-frame spacing in seconds as setVideoIFrame states; it stays 0 until set.
     */
    private int videoIFrame;
    /**
     * These three switches are written only through their setters and stay false unless set.
     */
    private boolean supportCBR;
    private boolean supportProfile;
    private boolean supportLevel;
    private int audioChannels;
    private int audioBitrate;
    private int audioSampleRate;
    /**
     * Written together with haveVideo only through setHaveAV, so both stay false until that call.
     */
    private boolean haveAudio;
    private boolean haveVideo;

    public EncoderConfig() {
    }

    public String getOutputFile() {
        return outputFile;
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    public void setVideoFrameRate(int videoFrameRate) {
        this.videoFrameRate = videoFrameRate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    /** Seconds between key frames. */
    public void setVideoIFrame(int videoIFrame) {
        this.videoIFrame = videoIFrame;
    }

    public void setSupportCBR(boolean supportCBR) {
        this.supportCBR = supportCBR;
    }

    public void setSupportProfile(boolean supportProfile) {
        this.supportProfile = supportProfile;
    }

    public void setSupportLevel(boolean supportLevel) {
        this.supportLevel = supportLevel;
    }

    public int getNumAudioChannels() {
        return audioChannels;
    }

    /**
     * The setter and getter names differ (setAudioChannelsNum, getNumAudioChannels), but both use
     * the same audioChannels field.
     */
    public void setAudioChannelsNum(int audioChannels) {
        this.audioChannels = audioChannels;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    /** Whether the output carries an audio and a video track. */
    public void setHaveAV(boolean haveAudio, boolean haveVideo) {
        this.haveAudio = haveAudio;
        this.haveVideo = haveVideo;
    }
}
