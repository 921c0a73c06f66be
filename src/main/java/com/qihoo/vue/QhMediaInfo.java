package com.qihoo.vue;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.media;
import com.qihoo.qmeengine.core.media_info;

import common.logger.Logger2;

import java.io.File;

/**
 * The media information class.
 */
public class QhMediaInfo {

    private media_info mInfo;
    private String mFilePath;
    /** Size of the file in bytes. */
    public long fileSize;
    /** MIME types of the first video and audio track; empty when the track is missing. */
    public String mVideoCodec = "";
    public String mAudioCodec = "";
    /** Bitrates in bits per second and the audio sample rate in Hz; 0 when the file doesn't say. */
    public int mVideoBitrate;
    public int mAudioBitrate;
    public int mAudioSampleRate;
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
        fileSize = new File(filePath).length();
        readTracks(filePath);
    }

    /** Reads codec, bitrate and sample rate of the first video and audio track. */
    private void readTracks(String filePath) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(filePath);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                int bitrate = format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) : 0;
                if (mime == null) continue;
                if (mime.startsWith("video/") && mVideoCodec.isEmpty()) {
                    mVideoCodec = mime;
                    mVideoBitrate = bitrate;
                } else if (mime.startsWith("audio/") && mAudioCodec.isEmpty()) {
                    mAudioCodec = mime;
                    mAudioBitrate = bitrate;
                    mAudioSampleRate = format.containsKey(MediaFormat.KEY_SAMPLE_RATE) ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 0;
                }
            }
        } catch (Exception e) {
            Logger2.debug("Quinn", "QhMediaInfo() no tracks read: " + e.getMessage());
        } finally {
            extractor.release();
        }
    }

    /**
     * Check if the media has video track
     */
    public boolean hasVideoTrack() {
        // Only kVideo media is treated as having video, and it also needs at least one stream.
        return mInfo.getType() == media_info.kVideo &&
                mInfo.getStreams()>0;
    }

    /**
     * Check if the media has audio track
     */
    public boolean hasAudioTrack() {
        // kVideo and kAudio media can carry audio, but only when the channel count is positive.
        return (mInfo.getType() == media_info.kVideo ||
                mInfo.getType() == media_info.kAudio) &&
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
        // picture media without a duration falls back to 3000
        if (duration == 0 && mInfo.getType() == media_info.kPicture) {
            // For example, a picture that reports 0 ms is given a duration of 3000 ms.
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
