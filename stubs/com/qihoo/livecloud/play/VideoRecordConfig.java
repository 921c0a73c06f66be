/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.play;

/** Settings of a recording of the player's frames. */
public class VideoRecordConfig {

    private int width;
    private int height;
    private int videoBitrate;
    private int videoFps;
    private int iFrameInterval;
    private int orientation;
    private int bitrateMode;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public int getVideoFps() {
        return videoFps;
    }

    public void setVideoFps(int videoFps) {
        this.videoFps = videoFps;
    }

    public int getiFrameInterval() {
        return iFrameInterval;
    }

    public void setiFrameInterval(int iFrameInterval) {
        this.iFrameInterval = iFrameInterval;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getBitrateMode() {
        return bitrateMode;
    }

    @Override
    public String toString() {
        return "VideoRecordConfig{width=" + width + ", height=" + height + ", videoBitrate=" + videoBitrate
                + ", videoFps=" + videoFps + ", iFrameInterval=" + iFrameInterval + ", orientation=" + orientation
                + ", bitrateMode=" + bitrateMode + "}";
    }
}
