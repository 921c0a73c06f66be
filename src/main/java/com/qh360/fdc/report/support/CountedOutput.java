/*
 * Puts a BufferedOutputStream in front of an inner stream that forwards each call to the given
 * target and adds each array write's length to bytesWritten. Writers use buffer. close flushes it
 * and then passes it to DeviceInfoUtil.closeStream.
 */
package com.qh360.fdc.report.support;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Wraps an OutputStream in a buffer and counts the bytes written through it.
 */
public final class CountedOutput implements Closeable {
	public final long limit;
	public final BufferedOutputStream buffer;
	public long bytesWritten;

	public CountedOutput(OutputStream buf, long limit) {
		this.limit = limit;
		buffer = new BufferedOutputStream(new CountingStream(buf));
	}

	@Override
	public void close() throws IOException {
		buffer.flush();
		DeviceInfoUtil.closeStream(buffer);
	}

	final class CountingStream extends OutputStream {
		private final OutputStream target;

		private CountingStream(OutputStream output) {
			this.target = output;
		}

		@Override
		public void close() throws IOException {
			target.close();
		}

		@Override
		public void flush() throws IOException {
			target.flush();
		}

		@Override
		public void write(int oneByte) throws IOException {
			target.write(oneByte);
		}

		@Override
		public void write(byte[] buffer, int offset, int count)
				throws IOException {
			target.write(buffer, offset, count);
			// BufferedOutputStream sends bytes down through this array form when it flushes or
			// gets a large write, so this counter sees them. The count changes only after the
			// target write returns.
			bytesWritten += count;
		}
	}
}
