/*
 * Receives unzip events from DownloadUtil and turns each one into a task posted to the UI thread
 * of the helper's activity. Progress, success and failure update the status TextView, and success
 * also reaches the MaterialCallback with path. The posted tasks read textView, callback and path
 * from this listener, and these final fields keep their values for its whole lifetime. If the
 * activity is gone, each event is only logged.
 */
package com.media.editor.material.helper;

import android.widget.TextView;

import com.media.editor.material.callback.MaterialCallback;
import com.media.editor.util.DownloadUtil;

import java.util.ArrayList;

class UnzipFolderListener implements DownloadUtil.UnZipCallback {
	final PageStateHelper helper;
	final TextView textView;
	final MaterialCallback callback;
	final String path;

	UnzipFolderListener(PageStateHelper helper, TextView textView, MaterialCallback callback, String path) {
		this.helper = helper;
		this.textView = textView;
		this.callback = callback;
		this.path = path;
	}

	@Override
	public void onUnZipSuccess(ArrayList<String> list) {
		if (helper.getActivity() == null) {
			common.logger.Logger2.error(PageStateHelper.class.getName(), " UnZipFolder onUnZipSuccess getActivity() is null");
			return;
		}
		helper.getActivity().runOnUiThread(new UnzipCompleteTask(this));
	}

	@Override
	public void onUnZipFail(String reason) {
		if (helper.getActivity() == null) {
			common.logger.Logger2.error(PageStateHelper.class.getName(), " UnZipFolder onUnZipFail getActivity() is null");
			return;
		}
		helper.getActivity().runOnUiThread(new UnzipFailTask(this));
	}

	@Override
	public void onUnZipProgress(long currentSize, long totalSize) {
		if (helper.getActivity() == null) {
			common.logger.Logger2.error(PageStateHelper.class.getName(), " unZipFile onUnZipProgress getActivity() is null");
			return;
		}
		helper.getActivity().runOnUiThread(new UnzipProgressTask(this));
	}
}
