package com.qihoo.vue;

import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.media;
import com.qihoo.qmeengine.core.media_info;

import common.logger.Logger2;

/**
 * The media information class.
 */
public class QhMediaInfo {

    private media_info mInfo;
    private String mFilePath;
    /**
     * Constructor. Create media info class by file path.
     * @param filePath file path
     */
    public QhMediaInfo(String filePath) {
        // Probes the file through the engine once at construction; every getter reads this
        // snapshot.
        media media = engine.create_media();
        media.set_uri(filePath);
        mInfo = media.info();

        // The duration is not appended to this log line.
        Logger2.debug ("Quinn", "QhMediaInfo() filePath = " + filePath + " duration:");
        mFilePath = filePath;
    }

    /**
     * Check if the media has video track
     */
    public boolean hasVideoTrack() {
        // Type 0 is the only type treated as having video, and it also needs at least one stream.
        return mInfo.getType() == 0 &&
                mInfo.getStreams()>0;
    }

    /**
     * Check if the media has audio track
     */
    public boolean hasAudioTrack() {
        // Types 0 and 1 can carry audio, but only when the channel count is positive.
        return (mInfo.getType() == 0 ||
                mInfo.getType() == 1) &&
                mInfo.getChannels()>0;
    }

    /**
     * Get video width
     */
    public int getWidth() {
        return mInfo.getWidth();
    }

    /**
     * Get video height
     */
    public int getHeight() {
        return mInfo.getHeight();
    }

    /**
     * get video rotation angle
     */
    public int getDirect() {
        return mInfo.getRotate();
    }

    /**
     * get video total frames
     */
    public int getFrames() {
        return mInfo.getFrames();
    }

    /**
     * get video frame rate
     */
    public float getFPS() {
        return (float)mInfo.getFps();
    }

    /**
     * get video duration
     */
    public int getDuration() {
        int duration = mInfo.getDuration();
        // type 2 media without a duration falls back to 3000
        if (duration == 0 && mInfo.getType() == 2) {
            // For example, a type 2 item that reports 0 ms is given a duration of 3000 ms.
            duration = 3000;
        }

        return duration;
    }

    /**
     * get display aspect ratio numerator
     */
    public int getDarNumerator() {
        return mInfo.getDar_numerator();
    }

    public String getFilePath() {
        return mFilePath;
    }
}
