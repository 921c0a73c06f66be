/*
 * Stand-in for the camera recorder's MediaEncoder (hardware encoders feeding an MP4 muxer through
 * an input surface or read-back pixels), which cannot run here. It hands out the input surface,
 * keeps the output path, metadata and how much sample data it was given. Nothing is drawn into its
 * surface here, so when recording stops it writes the output from the sources that the readers of
 * its thread opened (MediaReader.takeOpened): the first one's picture over its range at the output
 * size, with the last one's sound when there is an audio track, by Debian's ffmpeg; like a muxer's
 * stop, it throws IllegalStateException when nothing can be written.
 */
package com.qihoo.recorder.encoder;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.qihoo.recorder.codec.QHCodecBufferInfo;
import com.qihoo.recorder.codec.QHMediaFormat;

import com.qihoo.recorder.media.MediaReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedHashSet;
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
    private int width;
    private int height;
    private boolean hasAudio;

    public MediaEncoder() {
    }

    /**
     * Sets up the output and the two tracks: a track for each format given; encodeVideo and
     * encodeAudio tell whether its samples come raw to be encoded or already coded to be copied
     * (the transcoder copies the source's AAC at speed 1). The callbacks are not used here.
     */
    public void prepare(String outputPath, boolean readPixels, QHMediaFormat videoFormat, boolean encodeVideo,
                        QHMediaFormat audioFormat, boolean encodeAudio, Object videoCallback, Object audioCallback) {
        this.outputPath = outputPath;
        this.hasAudio = audioFormat != null;
        texture = new SurfaceTexture(0);
        if (videoFormat != null) {
            width = videoFormat.getInteger("width");
            height = videoFormat.getInteger("height");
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
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (texture != null) {
            texture.release();
            texture = null;
        }
        if (outputPath != null && !write(MediaReader.takeOpened())) {
            throw new IllegalStateException("no output written to " + outputPath);
        }
    }

    /** The first source's picture (and the last one's sound) to the output, as MP4. */
    private boolean write(List<MediaReader> sources) {
        if (sources.isEmpty()) {
            return false;
        }
        MediaReader picture = sources.get(0);
        MediaReader sound = sources.get(sources.size() - 1);
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-loglevel", "error", "-y"));
        for (MediaReader source : new LinkedHashSet<>(Arrays.asList(picture, sound))) {
            cmd.addAll(Arrays.asList("-ss", String.valueOf(source.getStartUs() / 1e6)));
            if (source.getEndUs() != Long.MAX_VALUE) {
                cmd.addAll(Arrays.asList("-to", String.valueOf(source.getEndUs() / 1e6)));
            }
            cmd.addAll(Arrays.asList("-i", source.getPath()));
        }
        cmd.addAll(Arrays.asList("-map", "0:v:0", "-pix_fmt", "yuv420p", "-c:v", "libx264", "-preset", "ultrafast"));
        if (width > 0 && height > 0) {
            cmd.addAll(Arrays.asList("-vf", "scale=" + (width & ~1) + ":" + (height & ~1)));
        }
        if (hasAudio && sound.isAudioEnabled()) {
            cmd.addAll(Arrays.asList("-map", (sound == picture ? "0" : "1") + ":a:0?", "-c:a", "aac"));
        }
        cmd.addAll(Arrays.asList("-f", "mp4", outputPath));
        File out = new File(outputPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            return p.waitFor() == 0 && out.length() > 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
