/*
 * Starts downloading one work's video to the given file path when the row's action image is
 * clicked. It replaces the action image with the progress wheel and sends progress to a
 * DownloadProgressListener. It then makes the wheel a cancel button tied to this same downloader
 * instance.
 */
package com.media.editor.homepage.my;

import android.view.View;

import com.media.editor.homepage.VideoListBean;
import com.media.editor.helper.FileDownloadHelper;

class DownloadClickListener implements View.OnClickListener {
	
	final MyWorkAdapter adapter;
	final MyWorkAdapter.WorkViewHolder holder;
	final VideoListBean bean;
	final String filePath;
	
	DownloadClickListener(MyWorkAdapter adapter, MyWorkAdapter.WorkViewHolder holder, VideoListBean bean, String filePath) {
		this.adapter = adapter;
		this.holder = holder;
		this.bean = bean;
		this.filePath = filePath;
	}
	
	@Override
	public void onClick(View view) {
		holder.progressWheel.setVisibility(View.VISIBLE);
		holder.actionImage.setVisibility(View.GONE);
		String downloadUrl = bean.v_url;
		FileDownloadHelper downloader = new FileDownloadHelper();
		downloader.downloadWithWifiTip(adapter.mActivity, downloadUrl, filePath, new DownloadProgressListener(this));
		holder.progressWheel.setOnClickListener(new CancelDownloadClickListener(this, downloader));
	}
}
