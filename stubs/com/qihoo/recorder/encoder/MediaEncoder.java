/*
 * Stand-in for the camera recorder's MediaEncoder (hardware encoders feeding an MP4 muxer through
 * an input surface or read-back pixels), which cannot run here. It hands out the input surface,
 * keeps the output path, metadata and how much sample data it was given, and closes the output
 * file when recording stops; it encodes nothing, so the file is left empty.
 */
package com.qihoo.recorder.encoder;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.qihoo.recorder.codec.QHCodecBufferInfo;
import com.qihoo.recorder.codec.QHMediaFormat;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class MediaEncoder {
    private String outputPath;
    private SurfaceTexture texture;
    private Surface inputSurface;
    private boolean started;
    private long videoBytes;
    private long audioBytes;
    private long lastPtsUs;
    private final Map<String, String> metadata = new HashMap<>();

    public MediaEncoder() {
    }

    /** Sets up the output and the two tracks; the callbacks are not used here. */
    public void prepare(String outputPath, boolean readPixels, QHMediaFormat videoFormat, boolean hasVideo,
                        QHMediaFormat audioFormat, boolean hasAudio, Object videoCallback, Object audioCallback) {
        this.outputPath = outputPath;
        texture = new SurfaceTexture(0);
        if (videoFormat != null) {
            texture.setDefaultBufferSize(videoFormat.getInteger("width"), videoFormat.getInteger("height"));
        }
        inputSurface = new Surface(texture);
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    public void addMetadata(String key, String value) {
        metadata.put(key, value);
    }

    public void start() {
        started = true;
    }

    /** Binds the read-back target; nothing is read back here. */
    public void bind() {
    }

    public void unBind() {
    }

    public void initReadPixel(int width, int height, int format) {
    }

    public void unInitReadPixel() {
    }

    public void notifyReadPixel(long presentationTimeNs) {
        lastPtsUs = Math.max(lastPtsUs, presentationTimeNs / 1000);
    }

    /** Counts a sample of the audio (track 1) or video (track 2) track; 0 once counted. */
    public int writeSampleData(ByteBuffer data, QHCodecBufferInfo info, boolean changed, int track) {
        if (track == 1) {
            audioBytes += info.size;
        } else {
            videoBytes += info.size;
        }
        lastPtsUs = Math.max(lastPtsUs, info.presentationTimeUs);
        return 0;
    }

    /** Stops without finishing the output: the file is not written. */
    public void cancel() {
        started = false;
    }

    /** Ends recording and closes the output file. */
    public void stopRecording() {
        stopEncoding();
    }

    public void stopEncoding() {
        if (!started) {
            return;
        }
        started = false;
        if (outputPath != null) {
            try {
                File f = new File(outputPath);
                if (f.getParentFile() != null) {
                    f.getParentFile().mkdirs();
                }
                f.createNewFile();
            } catch (IOException ignored) {
                // the recording is reported ended all the same
            }
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (texture != null) {
            texture.release();
            texture = null;
        }
    }
}
