/*
 * Stand-in for the export muxer of the engine glue (MediaMuxer fed by the hardware encoders),
 * which cannot run here. It tracks the encoders that share it and reports through the listener as
 * the muxer would: started once every encoder started, stopped once every encoder stopped. The
 * output file is written by the engine host's Output (the timeline through ffmpeg), not by samples.
 */
package com.qihoo.qme_glue.encode;

import android.view.Surface;

import java.io.File;
import java.io.IOException;

public class MutexUtil {
    /** Writes the exported timeline to the output file at the video encoder's bitrate; set by the engine host when an export is readied. */
    public interface Output {
        void write(File file, int videoBitRate) throws IOException;
    }

    private static volatile Output timelineOutput;

    public static void setOutput(Output output) {
        timelineOutput = output;
    }

    private final String outputFile;
    private EncodeListener listener;
    private int tracks;
    private int started;
    private int stopped;
    private boolean failed;
    /** The video encoder's bitrate (bits per second). */
    int videoBitRate;

    public MutexUtil(String outputFile) {
        this.outputFile = outputFile;
    }

    public void setListener(EncodeListener listener) {
        this.listener = listener;
    }

    public void OnSurfaceCreated(Surface surface, int width, int height) {
        if (listener != null) {
            listener.onSurfaceCreated(surface, width, height);
        }
    }

    public void OnError(int code, String info) {
        failed = true;
        if (listener != null) {
            listener.OnError(code, info);
        }
    }

    synchronized void addTrack() {
        tracks++;
    }

    synchronized void trackStarted() {
        if (++started == tracks && listener != null) {
            listener.OnMuxerStart();
        }
    }

    /** The last encoder to stop closes the file; a cancelled or failed export ends with an error state. */
    synchronized void trackStopped(boolean cancelled) {
        if (++stopped < tracks) {
            return;
        }
        int state = 0;
        if (cancelled || failed || started < tracks) {
            state = -1;
        } else if (outputFile != null) {
            try {
                File f = new File(outputFile);
                if (f.getParentFile() != null) {
                    f.getParentFile().mkdirs();
                }
                Output output = timelineOutput;
                if (output != null) {
                    output.write(f, videoBitRate);
                } else {
                    f.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
                state = -1;
            }
        }
        if (listener != null) {
            listener.onStop(state);
        }
    }
}
