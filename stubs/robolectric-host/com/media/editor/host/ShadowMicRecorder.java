/*
 * Stands in for the device's microphone behind the platform's MediaRecorder under the Robolectric
 * host, which records nothing: when a recording ends (stop or release), the output file gets the
 * silence heard over the recorded time (by the host's clock) as 8 kHz mono 16-bit WAV, the one
 * audio form written here without a codec (the host has no AMR encoder).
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
        int samples = (int) ((SystemClock.uptimeMillis() - startedAt) * RATE / 1000);
        startedAt = -1;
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
}
