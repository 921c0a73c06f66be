/*
 * Shows one download's callbacks on its row. Progress drives the wheel and its percent text, and
 * an error brings back the download icon. Completion shows the play icon, binds it to playing the
 * saved file and passes that file to MediaRecordUtil.scanFile. The paused, pending, warn and
 * dialog callbacks do nothing.
 */
package com.media.editor.homepage.my;

import android.view.View;

import com.media.editor.R;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.util.MediaRecordUtil;

class DownloadProgressListener implements FileDownloadHelper.FileDownloadListener {
	final DownloadClickListener parent;
	
	DownloadProgressListener(DownloadClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void progress(long downloadSize, long totalSize, int percentDone) {
		// The wheel takes degrees rather than a percent, so 50% becomes 180 and 100% becomes 360.
		parent.holder.progressWheel.setProgress((int) (percentDone * 3.6));
		parent.holder.progressWheel.setText(percentDone + "%");
	}
	
	@Override
	public void error(Throwable throwable) {
		parent.holder.progressWheel.setVisibility(View.GONE);
		parent.holder.actionImage.setVisibility(View.VISIBLE);
		parent.holder.actionImage.setImageResource(R.drawable.videoedit_common_download);
	}
	
	@Override
	public void paused(long downloadSize, long totalSize) {
	
	}
	
	@Override
	public void completed() {
		parent.holder.progressWheel.setVisibility(View.GONE);
		parent.holder.actionImage.setVisibility(View.VISIBLE);
		parent.holder.actionImage.setImageResource(R.drawable.play);
		parent.holder.actionImage.setOnClickListener(new RetryPlayClickListener(this));
		MediaRecordUtil.scanFile(parent.adapter.mContext, parent.filePath);
	}
	
	@Override
	public void pending(long downloadSizr, long totalSize) {
	
	}
	
	@Override
	public void warn() {
	
	}
	
	@Override
	public void dialogSure() {
		
	}
	
	@Override
	public void dialogCancel() {
	
	}
}
