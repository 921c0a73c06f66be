/*
 * Passes bytes through out to the target and counts them in written, so callers can compare that
 * count with limit.
 */
package com.qihoo.sdk.report.common;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Counts what is written through out into the wrapped stream, so the writer can stop at limit.
 */
public class SizeLimitedWriter implements Closeable {

    public final long limit;
    public long written;
    private final OutputStream target;

    public final OutputStream out = new OutputStream() {
        @Override
        public void write(int b) throws IOException {
            target.write(b);
            // The count rises only after the target accepted the byte, so a write that throws is
            // not counted.
            written++;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            target.write(b, off, len);
            written += len;
        }
    };

    public SizeLimitedWriter(OutputStream target, long limit) {
        this.target = target;
        this.limit = limit;
    }

    @Override
    public void close() throws IOException {
        // Only flushes: the target stream stays open and belongs to whoever passed it in.
        target.flush();
    }
}
