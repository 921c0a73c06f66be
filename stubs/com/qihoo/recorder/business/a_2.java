// Stand-in for the recorder engine's reverse encoder (com.qihoo.recorder, native encoder, not
// available here). It renders nothing: start() copies the source file to the output path and
// reports through the listener, so the clip can be switched to the new file.
package com.qihoo.recorder.business;

import com.qihoo.recorder.c.d;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class a_2 {
    final String inputPath;
    final String outputPath;
    final d listener;
    private volatile boolean cancelled;

    a_2(String inputPath, String outputPath, d listener) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.listener = listener;
    }

    /** The source range to encode, in ms; the whole file is copied here. */
    public void v(long startTime, long endTime) {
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
        try (InputStream in = new FileInputStream(inputPath); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            success = true;
        } catch (Exception e) {
            out.delete();
        }
        if (success) {
            listener.onProgress(100);
        }
        listener.d(success, 0, 0);
    }
}
