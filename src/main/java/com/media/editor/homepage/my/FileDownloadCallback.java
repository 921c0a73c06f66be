/*
 * Adapts HTTP download progress to a MyWorkAdapter.DownloadCallback. An unfinished download
 * reports a percentage, a finished one reports the saved path in the adapter's output folder, and
 * an error becomes onFailure without its message.
 */
package com.media.editor.homepage.my;

import com.media.editor.http.HttpClientHelper;

import java.io.File;

class FileDownloadCallback implements HttpClientHelper.UploadCallback {
	final MyWorkAdapter adapter;
	final MyWorkAdapter.DownloadCallback callback;
	final String fileName;
	
	FileDownloadCallback(MyWorkAdapter adapter, MyWorkAdapter.DownloadCallback callback, String fileName) {
		this.adapter = adapter;
		this.callback = callback;
		this.fileName = fileName;
	}
	
	@Override
	public void onProgress(long current, long total, boolean done) {
		if (done) {
			callback.onComplete(adapter.mFileDir + File.separator + fileName);
		} else {
			// The percent is an integer, multiplied before dividing: 250 of 1000 bytes gives 25.
			int progress = (int) (current * 100 / total);
			callback.onProgress(progress);
		}
	}
	
	@Override
	public void onError(String msg) {
		callback.onFailure();
	}
}
