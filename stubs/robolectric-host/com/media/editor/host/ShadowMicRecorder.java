/*
 * Stands in for the device's microphone behind the platform's MediaRecorder under the Robolectric
 * host, which records nothing: when a recording ends (stop or release), the output file gets the
 * silence heard over the recorded time (by the host's clock) as 8 kHz mono 16-bit WAV, the one
 * audio form written here without a codec (the host has no AMR encoder). A recording with a video
 * source (the screen through a surface, whose picture the host can't give) is written as MP4 by
 * Debian's ffmpeg: black frames of the recorded time at the video size, with the microphone's
 * silence when it has an audio source.
 */
package com.media.editor.host;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(MediaRecorder.class)
public class ShadowMicRecorder extends ShadowMediaRecorder {
    private static final int RATE = 8000;
    private long startedAt = -1;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        finish();
        super.stop();
    }

    @Implementation
    @Override
    protected void release() {
        finish();
        super.release();
    }

    /** Writes the recording once, if one is running. */
    private void finish() {
        if (startedAt < 0 || getOutputPath() == null) {
            return;
        }
        long ms = SystemClock.uptimeMillis() - startedAt;
        int samples = (int) (ms * RATE / 1000);
        startedAt = -1;
        if (getVideoSource() == MediaRecorder.VideoSource.SURFACE) {
            writeVideo(ms / 1000.0);
            return;
        }
        ByteBuffer head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        head.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(head.array());
            out.write(new byte[samples * 2]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Black frames (and silence, with an audio source) of the given seconds, as MP4. */
    private void writeVideo(double seconds) {
        int w = getVideoWidth() > 0 ? getVideoWidth() & ~1 : 64;
        int h = getVideoHeight() > 0 ? getVideoHeight() & ~1 : 64;
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-loglevel", "error", "-y",
                "-f", "lavfi", "-i", "color=black:size=" + w + "x" + h + ":rate=25:duration=" + seconds));
        if (getAudioSource() == MediaRecorder.AudioSource.MIC) {
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "anullsrc=channel_layout=mono:sample_rate=44100",
                    "-t", String.valueOf(seconds), "-c:a", "aac"));
        }
        cmd.addAll(Arrays.asList("-pix_fmt", "yuv420p", "-c:v", "libx264", "-preset", "ultrafast",
                "-f", "mp4", getOutputPath()));
        try {
            if (new ProcessBuilder(cmd).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor() != 0) {
                throw new IllegalStateException("ffmpeg failed on " + getOutputPath());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
