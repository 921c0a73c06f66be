// Stand-in for the recorder engine's reverse encoder (com.qihoo.recorder, native encoder, not
// available here). start() hands the encode to Debian's ffmpeg: the asked range of the source,
// played backwards (picture and sound), into the output path; it reports through the listener.
package com.qihoo.recorder.business;

import com.qihoo.recorder.c.d;

import java.io.File;

public class a_2 {
    final String inputPath;
    final String outputPath;
    final d listener;
    private volatile boolean cancelled;
    private long startTime, endTime;

    a_2(String inputPath, String outputPath, d listener) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.listener = listener;
    }

    /** The source range to encode, in ms. */
    public void v(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void lH(boolean flag) {
    }

    public void wB(int bitRate) {
    }

    /** Prepares the encoder; nothing to prepare here. */
    public void bor() {
    }

    public void cancel() {
        cancelled = true;
    }

    public void start() {
        listener.asJ();
        if (cancelled) {
            listener.onCancel();
            return;
        }
        boolean success = false;
        File out = new File(outputPath);
        java.util.List<String> cmd = new java.util.ArrayList<>(java.util.Arrays.asList("/usr/bin/ffmpeg", "-v", "error", "-y",
                "-i", inputPath, "-ss", String.valueOf(startTime / 1000.0)));
        if (endTime > startTime) {
            cmd.addAll(java.util.Arrays.asList("-to", String.valueOf(endTime / 1000.0)));
        }
        cmd.addAll(java.util.Arrays.asList("-vf", "reverse", "-af", "areverse", outputPath));
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            success = p.waitFor() == 0 && out.length() > 0;
        } catch (Exception e) {
            success = false;
        }
        if (!success) {
            out.delete();
        }
        if (success) {
            listener.onProgress(100);
        }
        listener.d(success, 0, 0);
    }
}
