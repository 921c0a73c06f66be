/*
 * Stand-in for the camera recorder's MediaReader (native demuxer and hardware decoders feeding a
 * surface or a callback), which cannot run here. It reads the file's size, rotation and duration
 * from its header (MediaProbe) and reports the formats of the tracks enabled; it decodes no samples:
 * the encoder stand-in that the same thread feeds takes its opened readers (takeOpened) and has
 * Debian's ffmpeg read their ranges.
 */
package com.qihoo.recorder.media;

import android.media.MediaCodecInfo;
import android.view.Surface;

import com.media.editor.host.MediaProbe;
import com.qihoo.recorder.codec.IMediaDataCallBack;
import com.qihoo.recorder.codec.QHMediaFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaReader {
    private static final int TYPE_AUDIO = 1;
    private static final int TYPE_VIDEO = 2;

    private boolean audioEnabled = true;
    private boolean videoEnabled = true;
    private int width;
    private int height;
    private int rotation;
    private long durationUs;
    private String path;
    private long startUs;
    private long endUs;

    /** The readers each thread opened and hasn't released, in order. */
    private static final ThreadLocal<List<MediaReader>> OPENED = ThreadLocal.withInitial(ArrayList::new);

    /** The readers this thread opened (and hasn't released), in order; the list is then emptied. */
    public static List<MediaReader> takeOpened() {
        List<MediaReader> opened = new ArrayList<>(OPENED.get());
        OPENED.get().clear();
        return opened;
    }

    public MediaReader() {
    }

    /** Decoding through the old buffer API; the same here. */
    public void useLegacyMode() {
    }

    /** Enables or disables the audio (1) or video (2) track. */
    public void configTrack(int type, boolean enable, boolean decode) {
        if (type == TYPE_AUDIO) {
            audioEnabled = enable;
        } else if (type == TYPE_VIDEO) {
            videoEnabled = enable;
        }
    }

    /** Opens the file for the range [startUs, endUs]; -1 when it can't be read. */
    public int open(String path, long startUs, long endUs, IMediaDataCallBack callback) {
        if (path == null || !new File(path).isFile()) {
            return -1;
        }
        MediaProbe.Info info = MediaProbe.probe(path);
        if (!info.valid) {
            return -1;
        }
        width = info.width;
        height = info.height;
        rotation = info.rotate;
        durationUs = info.durationMs * 1000L;
        this.path = path;
        this.startUs = startUs;
        this.endUs = endUs;
        OPENED.get().add(this);
        if (callback != null && videoEnabled) {
            QHMediaFormat format = QHMediaFormat.createVideoFormat("video/avc", width, height);
            format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            callback.onMediaFormatChange(format, TYPE_VIDEO);
        }
        return 0;
    }

    /** Duration of the file in microseconds. */
    public long getDuration() {
        return durationUs;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public int getSampleRate() {
        return 44100;
    }

    public int getChannelCount() {
        return 2;
    }

    /** The audio track's format, or null when audio is disabled. */
    public QHMediaFormat getAudioFormat() {
        if (!audioEnabled) {
            return null;
        }
        return QHMediaFormat.createAudioFormat("audio/mp4a-latm", getSampleRate(), getChannelCount());
    }

    /** Decoded video goes to this surface; null hands it to the callback. */
    public void setOutputSurface(Surface surface) {
    }

    /** Runs the decode to the end of the range; no samples are decoded here. */
    public void decode() {
    }

    public void cancel() {
    }

    /** Stops after an error. */
    public void abort() {
    }

    public void release() {
        OPENED.get().remove(this);
    }

    public String getPath() {
        return path;
    }

    /** Start of the range read, in microseconds. */
    public long getStartUs() {
        return startUs;
    }

    /** End of the range read, in microseconds (Long.MAX_VALUE: to the end). */
    public long getEndUs() {
        return endUs;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }
}
