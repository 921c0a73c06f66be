/*
 * Runs on the UI thread after an unzip succeeds. It sets the status text to the completion string
 * and hides the view, then hands the unpacked path to the callback.
 */
package com.media.editor.material.helper;

import android.view.View;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

class UnzipCompleteTask implements Runnable {
	final UnzipFolderListener parent;

	UnzipCompleteTask(UnzipFolderListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.textView != null) {
			parent.textView.setText(ResourceUtil.getString(R.string.zip_complete));
			parent.textView.setVisibility(View.GONE);
		}
		if (parent.callback != null) {
			// The callback runs even when textView is null; only a null callback is skipped.
			parent.callback.onUnzipComplete(parent.path);
		}
	}
}
