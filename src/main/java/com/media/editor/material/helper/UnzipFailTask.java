/*
 * Runs on the UI thread after an unzip fails. It sets the status text to the failure string and
 * hides the view; the callback is not notified.
 */
package com.media.editor.material.helper;

import android.view.View;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

class UnzipFailTask implements Runnable {
	final UnzipFolderListener parent;

	UnzipFailTask(UnzipFolderListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.textView != null) {
			parent.textView.setText(ResourceUtil.getString(R.string.zip_fail));
			parent.textView.setVisibility(View.GONE);
		}
	}
}
