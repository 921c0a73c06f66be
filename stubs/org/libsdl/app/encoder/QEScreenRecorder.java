/*
 * Stand-in for QEScreenRecorder, the SDL player's export encoder (MediaCodec input surface and
 * MediaMuxer), which cannot run here. start() hands the listener an input surface of the export's
 * size; quit() completes the export through onEncodeCompleted, cancel() ends it without. It
 * encodes nothing; the output file is left empty.
 */
package org.libsdl.app.encoder;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.io.File;
import java.io.IOException;

public class QEScreenRecorder {

    public interface OnRecorderListener {
        void onSurfaceCreated(Surface surface);

        void onEncodeCompleted();
    }

    private final int width;
    private final int height;
    private final String outputPath;
    private OnRecorderListener listener;
    private SurfaceTexture texture;
    private Surface surface;

    public QEScreenRecorder(int width, int height, int bitrate, double frameRate, int iFrameInterval, String outputPath) {
        this.width = width;
        this.height = height;
        this.outputPath = outputPath;
    }

    public void setOnSurfaceCreatedListener(OnRecorderListener listener) {
        this.listener = listener;
    }

    public void start() {
        texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(width, height);
        surface = new Surface(texture);
        if (listener != null) {
            listener.onSurfaceCreated(surface);
        }
    }

    /** Ends the export normally: the file is closed and the listener told. */
    public void quit() {
        if (outputPath != null) {
            try {
                File f = new File(outputPath);
                if (f.getParentFile() != null) {
                    f.getParentFile().mkdirs();
                }
                f.createNewFile();
            } catch (IOException ignored) {
                // the listener is told all the same, as the encoder thread would
            }
        }
        release();
        if (listener != null) {
            listener.onEncodeCompleted();
        }
    }

    public void cancel() {
        release();
    }

    private void release() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (texture != null) {
            texture.release();
            texture = null;
        }
    }
}
