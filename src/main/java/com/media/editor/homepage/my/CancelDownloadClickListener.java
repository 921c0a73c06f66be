/*
 * Handles a click on a downloading row's progress wheel: it cancels that download, hides the wheel
 * and resets it to 0%, shows the action image again and shows a canceled message.
 */
package com.media.editor.homepage.my;

import android.view.View;

import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.helper.UiMessages;

class CancelDownloadClickListener implements View.OnClickListener {
	final DownloadClickListener parent;
	final FileDownloadHelper downloader;
	
	CancelDownloadClickListener(DownloadClickListener parent, FileDownloadHelper downloader) {
		this.parent = parent;
		this.downloader = downloader;
	}
	
	@Override
	public void onClick(View view) {
		downloader.cancel();
		parent.holder.progressWheel.setVisibility(View.GONE);
		// The text and progress are reset so that a later download starts from an empty wheel.
		parent.holder.progressWheel.setText("0%");
		parent.holder.progressWheel.setProgress(0);
		parent.holder.actionImage.setVisibility(View.VISIBLE);
		UiMessages.showCanceledDownload(parent.adapter.mContext);
	}
}
