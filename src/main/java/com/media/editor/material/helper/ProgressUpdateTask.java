/*
 * Shows download progress on the holder's wheel as a percentage and a matching sweep angle.
 */
package com.media.editor.material.helper;

class ProgressUpdateTask implements Runnable {
	final ProgressHolder holder;
	final long downloaded;
	final long contentLength;

	ProgressUpdateTask(ProgressHolder holder, long downloaded, long contentLength) {
		this.holder = holder;
		this.downloaded = downloaded;
		this.contentLength = contentLength;
	}

	@Override
	public void run() {
		// Example: 512 of 2048 bytes gives 25, so the wheel gets 3.6 × 25 = 90 of 360.
		// contentLength must not be 0, because long division by zero throws ArithmeticException.
		int progress = (int) (downloaded * 100 / contentLength);
		holder.wheel.setProgress((int) (3.6 * progress));
		holder.wheel.setText(progress + "%");
	}
}
