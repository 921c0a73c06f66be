/*
 * Play handler set after a download completes; it plays the file path of the download click that
 * started that download.
 */
package com.media.editor.homepage.my;

import android.view.View;

class RetryPlayClickListener implements View.OnClickListener {
	final DownloadProgressListener parent;
	
	RetryPlayClickListener(DownloadProgressListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View view) {
		parent.parent.adapter.playVideo(parent.parent.filePath);
	}
}
