/*
 * Helpers that move data from a stream or reader to a stream or writer through a buffer until read
 * reports EOF, and report how much was moved. The int-returning copy methods wrap the
 * long-returning copyLarge ones, which hand a 4 KB buffer to copyWithBuffer. readToString and
 * toByteArray build on copy to gather a whole stream in memory. Text conversions pass the charset
 * through CharsetUtils.normalize first. No method here closes what it reads from or writes to.
 */
package com.qihoo360.accounts.config.uitls.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

public class IOUtils {
    public static final int EOF = -1;
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

    /** Closes the stream, ignoring a null one and any failure. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing to do
        }
    }

    /**
     * When more than Integer.MAX_VALUE chars were copied, the result is -1 rather than a wrapped
     * negative count, while all data is still written. For example, 3,000,000,000 chars give -1.
     */
    public static int copy(Reader input, Writer output) throws IOException {
        long count = copyLarge(input, output);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    public static long copyLarge(Reader input, Writer output) throws IOException {
        return copyWithBuffer(input, output, new char[DEFAULT_BUFFER_SIZE]);
    }

    public static long copyWithBuffer(Reader input, Writer output, char[] buffer) throws IOException {
        long count = 0;
        int n = -1;
        // A read may fill only part of the buffer, so only the first n chars are written. The loop
        // ends only on EOF, so a reader that blocks keeps this call blocked.
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static String readToString(InputStream in, Charset charset) throws IOException {
        java.io.StringWriter sw = new java.io.StringWriter();
        copyToWriter(in, sw, charset);
        return sw.toString();
    }

    public static void copyToWriter(InputStream in, Writer out, Charset charset) throws IOException {
        // The reader wraps the caller's stream and is not closed here, so the stream stays open
        // for the caller.
        final InputStreamReader reader = new InputStreamReader(in, CharsetUtils.normalize(charset));
        copy(reader, out);
    }

    /**
     * A null string writes nothing and raises nothing.
     */
    public static void writeString(String s, OutputStream out, Charset charset) throws IOException {
        if (s != null) {
            out.write(s.getBytes(CharsetUtils.normalize(charset)));
        }
    }

    public static long copyWithBufferSize(InputStream input, OutputStream output, int bufferSize)
        throws IOException {
        return copyWithBuffer(input, output, new byte[bufferSize]);
    }

    public static long copyWithBuffer(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0;
        int n = -1;
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static int copy(InputStream input, OutputStream output) throws IOException {
        long count = copyLarge(input, output);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    public static long copyLarge(InputStream input, OutputStream output) throws IOException {
        return copyWithBufferSize(input, output, DEFAULT_BUFFER_SIZE);
    }

    /**
     * Reads up to EOF into memory and returns every byte read.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        copy(input, output);
        return output.toByteArray();
    }
}
